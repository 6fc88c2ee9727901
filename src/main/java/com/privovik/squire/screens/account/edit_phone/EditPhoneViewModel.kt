/*
 * Drives phone-number editing as a state machine: every message returns a new state plus a set of
 * effects. The initial state is seeded from the current customer's formatted phone. Save and
 * ResendAuthCode issue a ChangePhone effect guarded by isLoading, and a successful
 * ChangePhoneResult moves the screen to the code-verification step. An entered code triggers
 * VerifyPhoneWithAuthCode, and its success raises closeEvent. Close steps back from verification
 * to phone input before it closes anything, and is ignored while a request is pending.
 */
package com.privovik.squire.screens.account.edit_phone

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.formatPhone
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject
import reporting.ErrorReporter

class EditPhoneViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditPhone.Deps
) : EffektViewModel<EditPhone.State, EditPhone.Msg, EditPhone.Deps>(
    run {
        /**
         * With no current customer or no phone, formattedPhone stays null and both currentPhone
         * and phone start as "".
         */
        val customer = deps.customers.currentCustomer()
        val phone = customer?.phone
        val formattedPhone = if (phone != null) formatPhone(phone) else null
        updOf(
            EditPhone.State(
                currentPhone = formattedPhone ?: "",
                phone = formattedPhone ?: "",
                isLoading = false,
                closeEvent = null,
            ), emptySet()
        )
    },
    { state: EditPhone.State ->
        updOf(state, emptySet())
    },
    { msg: EditPhone.Msg, state: EditPhone.State ->
        when (msg) {
            is EditPhone.Msg.Save -> {
                // isLoading is set only when a ChangePhone request is issued, so a second Save
                // while one is in flight is reported as an assertion and leaves the state
                // unchanged.
                if (state.isLoading) {
                    ErrorReporter.report(AssertionException("We should not load anything when we save data"))
                    Upd(state, emptySet())
                } else {
                    // The effect carries state.phone as it is now: the formatted initial value, or
                    // the latest UpdatePhone text.
                    state.copy(isLoading = true).updWith(EditPhone.Effects.ChangePhone(phone = state.phone))
                }
            }
            is EditPhone.Msg.UpdatePhone -> {
                // Input changes only the phone; currentPhone keeps the value loaded at start.
                Upd(state.copy(phone = msg.phone), emptySet())
            }
            is EditPhone.Msg.Close -> {
                // While a request is pending, Close does nothing, so the screen cannot close or
                // change step mid-request.
                if (!state.isLoading) {
                    // From any step other than PHONE_INPUT, Close returns to phone input; only a
                    // Close on PHONE_INPUT sets closeEvent.
                    if (state.step != EditPhone.State.Step.PHONE_INPUT) {
                        Upd(state.copy(step = EditPhone.State.Step.PHONE_INPUT), emptySet())
                    } else {
                        Upd(state.copy(closeEvent = Event(ParcelableUnit)), emptySet())
                    }
                } else {
                    Upd(state, emptySet())
                }
            }
            is EditPhone.Msg.ChangePhoneResult -> {
                when (val result = msg.result) {
                    is Try.Success -> {
                        // Success only advances to VERIFY_CODE and clears loading; the phone is
                        // not treated as changed until the code is verified.
                        Upd(
                            state.copy(
                                isLoading = false,
                                step = EditPhone.State.Step.VERIFY_CODE,
                            ), emptySet()
                        )
                    }
                    is Try.Failure -> {
                        // Failure keeps the current step and phone, so the user can retry Save
                        // after the error alert.
                        state.copy(
                            isLoading = false,
                        ).updWith(AlertEffects.ShowError(result.error) { it.alerts })
                    }
                }
            }

            is EditPhone.Msg.ResendAuthCode -> {
                // Resend issues the same ChangePhone effect with the current phone and, like
                // Save, is ignored while a request is pending.
                if (state.isLoading) {
                    Upd(state, emptySet())
                } else {
                    state.copy(isLoading = true).updWith(EditPhone.Effects.ChangePhone(phone = state.phone))
                }
            }
            is EditPhone.Msg.DidEnterAuthCode -> {
                // isLoading is left untouched here. Inside run, phone and authCode are read from
                // the copied state, so the effect uses the code just entered.
                state.copy(authCode = msg.authCode, codeState = VerificationCodeTextfield.State.Processing)
                    .run {
                        updWith(
                            EditPhone.Effects.VerifyPhoneWithAuthCode(
                                phone,
                                authCode
                            )
                        )
                    }
            }
            is EditPhone.Msg.VerifyPhoneResult -> {
                when (val result = msg.result) {
                    is Try.Success -> {
                        // A verified code closes the screen through the same closeEvent that Close
                        // raises on the phone-input step.
                        Upd(
                            state.copy(
                                isLoading = false,
                                closeEvent = Event(ParcelableUnit),
                                codeState = VerificationCodeTextfield.State.Valid
                            ), emptySet()
                        )
                    }
                    is Try.Failure -> {
                        // A rejected code marks the field Invalid and shows the error, leaving the
                        // step at VERIFY_CODE so another code can be entered.
                        state.copy(
                            isLoading = false,
                            codeState = VerificationCodeTextfield.State.Invalid
                        ).updWith(AlertEffects.ShowError(result.error) { it.alerts })
                    }
                }
            }
        }
    },
    deps,
    savedStateHandle
)
