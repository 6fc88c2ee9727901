/*
 * Runs the auth flow as an MVU loop in which every handler returns the incoming state unchanged,
 * and all behaviour is carried by effects. Child screens call the listener overrides, which wrap
 * each output in a ChildOutput message and dispatch it. update then routes the message to one
 * handler per child, and the handler answers with router navigation, a NotifyParent output or a
 * SendSignInInput. initialUpd picks the first screen from the flow args. restore rebuilds saved
 * state with an empty effect set, so navigation is not replayed after process recreation.
 */
package com.privovik.squire.screens.auth_flow.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.formatPhone
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import javax.inject.Inject

/**
 * Implements all five ParentListener interfaces so that AuthFlowModule can bind this one object to
 * each of them. EffektViewModel receives the initial update, restore and update functions plus the
 * SavedStateHandle used for saving and restoring state.
 */
class AuthFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AuthFlow.Deps
) : EffektViewModel<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps>(
    initialUpd(deps.authFlowArgs),
    ::restore,
    ::update,
    deps,
    savedStateHandle
), AuthHome.ParentListener, SignIn.ParentListener, RequiredInformation.ParentListener,
    SignUpStep1.ParentListener, SignUpStep2.ParentListener {

    /**
     * Like the other four overrides, this only wraps the output and dispatches it, so all
     * decisions stay in the pure update functions below.
     */
    override fun onAuthHomeOutput(output: AuthHome.Output) {
        dispatch(AuthFlow.Msg.ChildOutput.AuthHomeOutput(output))
    }

    override fun onSignInOutput(output: SignIn.Output) {
        dispatch(AuthFlow.Msg.ChildOutput.SignInOutput(output))
    }

    override fun onSignUpStep1Output(output: SignUpStep1.Output) {
        dispatch(AuthFlow.Msg.ChildOutput.SignUpStep1Output(output))
    }

    override fun onSignUpStep2Output(output: SignUpStep2.Output) {
        dispatch(AuthFlow.Msg.ChildOutput.SignUpStep2Output(output))
    }

    override fun onRequiredInformationOutput(output: RequiredInformation.Output) {
        dispatch(AuthFlow.Msg.ChildOutput.RequiredInformationOutput(output))
    }
}

/**
 * The when is exhaustive over AuthFlowArgs. Default makes auth home the new root. Kyc makes
 * sign-in the new root with the caller's signInArgs, which skips the home screen.
 */
private fun initialUpd(authFlowArgs: AuthFlowArgs): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> {
    return when (authFlowArgs) {
        is AuthFlowArgs.Default -> {
            AuthFlow.State.withEffect(
                NavigationEffects.NewRoot(
                    screen = Screens.Auth.authHome,
                    handleEvent = { it.router }
                )
            )
        }

        is AuthFlowArgs.Kyc -> {
            AuthFlow.State.withEffect(
                NavigationEffects.NewRoot(
                    screen = Screens.Auth.signIn(authFlowArgs.signInArgs),
                    handleEvent = { it.router }
                )
            )
        }
    }
}

// A restored flow starts again without effects.
private fun restore(state: AuthFlow.State): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    state.withEffects(emptySet())

/**
 * The outer when has only the ChildOutput branch, and the inner when covers each child output
 * type. A new Msg or child output type needs a matching branch here.
 */
private fun update(
    msg: AuthFlow.Msg,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (msg) {
        is AuthFlow.Msg.ChildOutput -> when (msg) {
            is AuthFlow.Msg.ChildOutput.AuthHomeOutput -> handleAuthHomeOutput(msg.output, state)
            is AuthFlow.Msg.ChildOutput.SignInOutput -> handleSignInOutput(msg.output, state)
            is AuthFlow.Msg.ChildOutput.RequiredInformationOutput -> handleRequiredInformationOutput(msg.output, state)
            is AuthFlow.Msg.ChildOutput.SignUpStep1Output -> handleSignUpStep1Output(msg.output, state)
            is AuthFlow.Msg.ChildOutput.SignUpStep2Output -> handleSignUpStep2Output(msg.output, state)
        }
    }

/**
 * Sign-in is opened with SignedOut args. A disabled account yields two effects together: the
 * parent is told to sign out locally, and the account-disabled screen is opened with the details.
 * Google sign-in ends the flow at once with Success and the booking summary, without visiting
 * SignIn.
 */
private fun handleAuthHomeOutput(
    output: AuthHome.Output,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (output) {
        is AuthHome.Output.SignInClicked -> state.withEffect(
            NavigationEffects.NavigateTo(Screens.Auth.signIn(SignInArgs.SignedOut), false) { it.router }
        )

        is AuthHome.Output.SignUpClicked -> state.withEffect(
            NavigationEffects.NavigateTo(Screens.Auth.signUpStep1, false) { it.router }
        )

        is AuthHome.Output.AccountIsDisabled -> Upd(
            state,
            setOf(
                AuthFlow.Effects.NotifyParent(AuthFlow.Output.SignOutLocally),
                NavigationEffects.NavigateTo(
                    screen = Screens.Account.accountDisabled(output.details),
                    handleEvent = { it.router }
                )
            )
        )

        is AuthHome.Output.SignedInWithGoogle -> state.withEffect(
            AuthFlow.Effects.NotifyParent(AuthFlow.Output.Success(output.customerBookingSummary))
        )
    }

/**
 * Both Success and CancelFlow leave navigation to the parent through NotifyParent.
 * AccountIsDisabled is handled exactly as in auth home.
 */
private fun handleSignInOutput(
    output: SignIn.Output,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (output) {
        is SignIn.Output.AccountIsDisabled -> Upd(
            state,
            setOf(
                AuthFlow.Effects.NotifyParent(AuthFlow.Output.SignOutLocally),
                NavigationEffects.NavigateTo(
                    screen = Screens.Account.accountDisabled(output.details),
                    handleEvent = { it.router }
                )
            )
        )

        is SignIn.Output.Success -> state.withEffect(
            AuthFlow.Effects.NotifyParent(AuthFlow.Output.Success(output.customerBookingSummary))
        )

        is SignIn.Output.ShowRequiredInformationScreen -> {
            // customer may be null, and each missing part falls back to an empty string. For
            // example, a null customer gives four empty fields, while a customer with no email
            // keeps the name and formatted phone and gets an empty email.
            val customer = output.customer
            val information = RequiredInformationArgs.RequiredInformation(
                customer?.name?.first ?: "",
                customer?.name?.last ?: "",
                customer?.phone?.formatPhone() ?: "",
                customer?.email ?: ""
            )
            // The prefilled information is passed as screen args, so the required-information
            // screen starts with whatever the customer already has.
            state.withEffect(
                NavigationEffects.NavigateTo(
                    Screens.Auth.requiredInformation(RequiredInformationArgs(information)),
                    false
                ) { it.router }
            )
        }

        is SignIn.Output.CancelFlow -> state.withEffect(
            AuthFlow.Effects.NotifyParent(AuthFlow.Output.CancelFLow)
        )
    }

/**
 * CancelFlow only finishes the router chain and sends nothing to the parent. Continue exits the
 * screen and returns the four entered values to SignIn as a RequiredInformationUpdated input.
 */
private fun handleRequiredInformationOutput(
    output: RequiredInformation.Output,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (output) {
        is RequiredInformation.Output.CancelFlow -> state.withEffect(
            NavigationEffects.FinishChain { it.router }
        )

        is RequiredInformation.Output.Continue -> Upd(
            state,
            setOf(
                NavigationEffects.Exit { it.router },
                AuthFlow.Effects.SendSignInInput(
                    SignIn.Input.RequiredInformationUpdated(
                        output.firstName,
                        output.lastName,
                        output.phone,
                        output.email
                    )
                )
            )
        )
    }

/**
 * Step 1 produces only ContinueClicked. The first and last names go to step 2 inside its args
 * rather than into this flow's state.
 */
private fun handleSignUpStep1Output(
    output: SignUpStep1.Output,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (output) {
        is SignUpStep1.Output.ContinueClicked -> {
            val info = SignUpStep2Args.SignUpStep1Info(output.firstName, output.lastName)
            state.withEffect(
                NavigationEffects.NavigateTo(Screens.Auth.signUpStep2(SignUpStep2Args(info)), false) { it.router }
            )
        }
    }

/**
 * A new account re-enters sign-in in Kyc mode with the created customer and SIGNUP_VERIFY_PHONE,
 * so sign-up ends through SignIn's outputs rather than by notifying the parent here.
 */
private fun handleSignUpStep2Output(
    output: SignUpStep2.Output,
    state: AuthFlow.State
): Upd<AuthFlow.State, Effekt<AuthFlow.Deps, AuthFlow.Msg>> =
    when (output) {
        is SignUpStep2.Output.AccountCreated -> state.withEffect(
            NavigationEffects.NavigateTo(
                Screens.Auth.signIn(
                    SignInArgs.Kyc(output.customer, SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE)
                ),
                false
            ) { it.router }
        )
    }
