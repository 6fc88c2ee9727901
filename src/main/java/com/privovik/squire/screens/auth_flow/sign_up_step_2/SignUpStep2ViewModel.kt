/*
 * Runs the second sign-up form as one update function over immutable state. Text messages
 * overwrite their field (the e-mail trimmed of surrounding spaces), Submit validates and sends a
 * single SignUp effect, and SignUpResult either hands the new account to the parent as
 * AccountCreated or shows the error in an alert. The initial state takes the first and last name
 * from the step-one args. The function after the initial update clears isLoading on any state it
 * is given, so a state saved mid-request cannot leave every later Submit ignored.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/**
 * Submit creates the account once phone, e-mail and password are given (one request at a time);
 * the parent then verifies the phone.
 */
class SignUpStep2ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignUpStep2.Deps,
) : EffektViewModel<SignUpStep2.State, SignUpStep2.Msg, SignUpStep2.Deps>(
    Upd(SignUpStep2.State(deps.args.info.firstName, deps.args.info.lastName)),
    { state -> Upd(state.copy(isLoading = false)) },
    { msg, state ->
        when (msg) {
            is SignUpStep2.Msg.Close -> Upd(state, setOf(NavigationEffects.Exit<SignUpStep2.Deps> { it.router }))
            is SignUpStep2.Msg.PhoneChanged -> Upd(state.copy(phone = msg.text))
            is SignUpStep2.Msg.EmailChanged -> Upd(state.copy(email = msg.text.trim()))
            is SignUpStep2.Msg.PasswordChanged -> Upd(state.copy(password = msg.text))
            is SignUpStep2.Msg.Submit -> when {
                // While a request is out, Submit changes nothing, so a second tap sends no second
                // SignUp.
                state.isLoading -> Upd(state)
                // The effect carries the state's values as they were at this Submit.
                state.isPhoneValid && state.isEmailValid && state.isPasswordValid -> Upd(
                    state.copy(isLoading = true, showErrors = false),
                    setOf(SignUpStep2.Effects.SignUp(state.firstName, state.lastName, state.phone, state.email, state.password))
                )
                else -> Upd(state.copy(showErrors = true))
            }
            is SignUpStep2.Msg.SignUpResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(isLoading = false),
                    setOf(SignUpStep2.Effects.NotifyParent(SignUpStep2.Output.AccountCreated(result.value)))
                )
                is Try.Failure -> Upd(
                    state.copy(isLoading = false),
                    setOf(AlertEffects.ShowError<SignUpStep2.Msg, SignUpStep2.Deps>(result.error) { it.alerts })
                )
            }
        }
    },
    deps,
    savedStateHandle,
)
