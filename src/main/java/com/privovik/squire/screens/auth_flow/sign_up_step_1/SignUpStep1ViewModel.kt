package com.privovik.squire.screens.auth_flow.sign_up_step_1

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/** Continue goes on only with both names given; otherwise the form shows which is missing. */
class SignUpStep1ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignUpStep1.Deps,
) : EffektViewModel<SignUpStep1.State, SignUpStep1.Msg, SignUpStep1.Deps>(
    Upd(SignUpStep1.State()),
    { state -> Upd(state) },
    { msg, state ->
        when (msg) {
            is SignUpStep1.Msg.Close -> Upd(state, setOf(NavigationEffects.Exit<SignUpStep1.Deps> { it.router }))
            is SignUpStep1.Msg.FirstNameChanged -> Upd(state.copy(firstName = msg.text))
            is SignUpStep1.Msg.LastNameChanged -> Upd(state.copy(lastName = msg.text))
            is SignUpStep1.Msg.Continue ->
                if (state.isFirstNameValid && state.isLastNameValid) Upd(
                    state.copy(showErrors = false),
                    setOf(SignUpStep1.Effects.NotifyParent(SignUpStep1.Output.ContinueClicked(state.firstName.trim(), state.lastName.trim())))
                )
                else Upd(state.copy(showErrors = true))
        }
    },
    deps,
    savedStateHandle,
)
