/*
 * Keeps the required-information form, seeded from the args, and turns each message into a new
 * state plus at most one notification to the parent. Submit always stores what the user typed.
 * Only when the first name, last name and phone are non-blank and the e-mail passes isValidEmail
 * does it clear showErrors and send Continue with those four values; otherwise it only turns
 * showErrors on.
 */
package com.privovik.squire.screens.auth_flow.required_information

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.isValidEmail
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/** Submit goes back to sign-in once every field is filled in; Close cancels the sign-in. */
class RequiredInformationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: RequiredInformation.Deps,
) : EffektViewModel<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps>(
    Upd(RequiredInformation.State(deps.args.information)),
    { state -> Upd(state) },
    { msg, state ->
        when (msg) {
            is RequiredInformation.Msg.Close ->
                Upd(state, setOf(RequiredInformation.Effects.NotifyParent(RequiredInformation.Output.CancelFlow)))
            is RequiredInformation.Msg.Submit -> with(msg.information) {
                // Both branches keep msg.information, so a rejected Submit still shows the user's
                // input. For example, a blank phone sets showErrors to true and sends nothing to
                // the parent.
                if (firstName.isNotBlank() && lastName.isNotBlank() && phone.isNotBlank() && isValidEmail(email)) Upd(
                    state.copy(information = msg.information, showErrors = false),
                    setOf(RequiredInformation.Effects.NotifyParent(RequiredInformation.Output.Continue(firstName, lastName, phone, email)))
                )
                else Upd(state.copy(information = msg.information, showErrors = true))
            }
        }
    },
    deps,
    savedStateHandle,
)
