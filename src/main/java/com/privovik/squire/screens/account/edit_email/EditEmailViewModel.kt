/*
 * Runs the e-mail change as a state machine over EditEmail.State. Save checks and trims the
 * address, then starts ChangeEmail. A success moves to VERIFY_CODE, where a completed code starts
 * VerifyEmailWithCode, and a verified address sets closeEvent for the fragment to exit. isLoading
 * makes Save, ResendCode and Close do nothing while a change request runs. Each failure clears
 * isLoading and shows the error through the alerts in Deps.
 */
package com.privovik.squire.screens.account.edit_email

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject

/** As the phone's change: EMAIL_INPUT sends the e-mail (an empty one is refused here), then VERIFY_CODE checks the code sent. */
class EditEmailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditEmail.Deps
) : EffektViewModel<EditEmail.State, EditEmail.Msg, EditEmail.Deps>(
    run {
        /**
         * With no current customer, both the shown and the edited address start empty. Otherwise
         * the edited field starts as the current address.
         */
        val email = deps.customers.currentCustomer()?.email.orEmpty()
        /**
         * No effect runs at start, so nothing reaches the backend until Save.
         */
        updOf(EditEmail.State(currentEmail = email, email = email, isLoading = false, closeEvent = null), emptySet())
    },
    { state: EditEmail.State -> updOf(state, emptySet()) },
    { msg: EditEmail.Msg, state: EditEmail.State ->
        when (msg) {
            is EditEmail.Msg.Save -> when {
                // A second Save while a request runs is dropped, so Save starts at most one
                // ChangeEmail at a time.
                state.isLoading -> Upd(state, emptySet())
                state.email.isBlank() -> Upd(state.copy(showEmptyError = true), emptySet())
                else -> state.copy(isLoading = true, showEmptyError = false).updWith(EditEmail.Effects.ChangeEmail(state.email.trim()))
            }
            is EditEmail.Msg.UpdateEmail -> Upd(state.copy(email = msg.email, showEmptyError = false), emptySet())
            is EditEmail.Msg.Close -> when {
                // Close while a request runs does nothing.
                state.isLoading -> Upd(state, emptySet())
                // From VERIFY_CODE, Close only steps back to EMAIL_INPUT and keeps the typed
                // address. A second Close then sets closeEvent.
                state.step != EditEmail.State.Step.EMAIL_INPUT -> Upd(state.copy(step = EditEmail.State.Step.EMAIL_INPUT), emptySet())
                else -> Upd(state.copy(closeEvent = Event(ParcelableUnit)), emptySet())
            }
            is EditEmail.Msg.ChangeEmailResult -> when (val result = msg.result) {
                is Try.Success -> Upd(state.copy(isLoading = false, step = EditEmail.State.Step.VERIFY_CODE), emptySet())
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
            // Like Save, resend is ignored while a request is pending
            is EditEmail.Msg.ResendCode -> if (state.isLoading) Upd(state, emptySet())
            else state.copy(isLoading = true).updWith(EditEmail.Effects.ChangeEmail(state.email.trim()))
            is EditEmail.Msg.DidEnterCode ->
                state.copy(codeState = VerificationCodeTextfield.State.Processing)
                    .updWith(EditEmail.Effects.VerifyEmailWithCode(state.email.trim(), msg.code))
            is EditEmail.Msg.VerifyEmailResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(isLoading = false, closeEvent = Event(ParcelableUnit), codeState = VerificationCodeTextfield.State.Valid),
                    emptySet()
                )
                is Try.Failure -> state.copy(isLoading = false, codeState = VerificationCodeTextfield.State.Invalid)
                    .updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
        }
    },
    deps,
    savedStateHandle
)
