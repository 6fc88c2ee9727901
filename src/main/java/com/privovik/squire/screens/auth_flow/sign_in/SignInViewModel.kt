/*
 * Drives the sign-in screen as a message reducer: it builds the first state from the fragment
 * args, then turns each user action or request result into a new state plus effects. Data flows
 * from an email or phone code request, through a customer load, to code entry and a sign-in
 * result. That result goes to the parent as success or a disabled account, or else shows an error
 * alert. The exists flag separates the entry page from the code page and decides what Close does,
 * and authCodeDest picks which channel a resend uses. Every initial update carries the
 * input-subscription effect.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.formatPhone
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.isValidEmail
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject

/**
 * Passed to the base are the initial update, a state-to-update function that re-adds the input
 * subscription, the reducer, deps and the saved state handle.
 */
class SignInViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignIn.Deps
) : EffektViewModel<SignIn.State, SignIn.Msg, SignIn.Deps>(
    run {
        /**
         * The disabled-account flag is read once here and kept in state, so later sign-in results
         * use this value.
         */
        val allowDisabledAccountUi = deps.disabledAccountUi.isEnabled()
        val fragArgs = deps.args
        /**
         * Kyc args prefill the customer's email, name and phone, and exists is true for every kyc
         * type except CHOOSE_AUTH. The last 4 digits come from the formatted phone: for example, a
         * formatted number ending in 4321 gives 4321.
         */
        val initialState = if (fragArgs is SignInArgs.Kyc) {
            val customer = fragArgs.customer
            val phone = customer.phone
            SignIn.State(
                args = fragArgs,
                allowDisabledAccountUi = allowDisabledAccountUi,
                thirdRow = SignInMapper.formatEmail(customer.email),
                exists = fragArgs.kycType != SignInArgs.Kyc.KycType.CHOOSE_AUTH,
                email = customer.email,
                name = customer.name,
                phone = phone?.formatPhone(),
                last4digitsOfPhone = phone?.formatPhone()?.takeLast(4),
            )
        } else {
            SignIn.State(
                args = fragArgs,
                allowDisabledAccountUi = allowDisabledAccountUi
            )
        }
        /**
         * An insertion-ordered set is used so that SubscribeToInputs is kept when it is merged
         * into a code-request update with plusEffects.
         */
        val effects = linkedSetOf<Effekt<SignIn.Deps, SignIn.Msg>>(SignIn.Effects.SubscribeToInputs)
        /**
         * The phone-verification kyc types are checked before skipsEntryPage, so they request a
         * phone code even when the entry page would be skipped. Otherwise a skipped entry page
         * requests an email code, and anything else just starts with the subscription.
         */
        when {
            fragArgs is SignInArgs.Kyc && fragArgs.kycType == SignInArgs.Kyc.KycType.VERIFY_PHONE ->
                SignIn.requestPhoneCode(initialState).plusEffects(effects)

            fragArgs is SignInArgs.Kyc && fragArgs.kycType == SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE ->
                SignIn.requestPhoneCode(initialState).plusEffects(effects)

            initialState.skipsEntryPage ->
                SignIn.requestEmailCode(initialState).plusEffects(effects)

            else -> Upd(initialState, effects)
        }
    },
    { state: SignIn.State -> state.withEffects(setOf(SignIn.Effects.SubscribeToInputs)) },
    { msg: SignIn.Msg, state: SignIn.State ->
        when (msg) {
            is SignIn.Msg.UserActions -> when (msg) {
                is SignIn.Msg.UserActions.Close ->
                    if (state.exists && !state.skipsEntryPage) {
                        // On the code page, with an entry page to return to, Close goes back to it
                        // by clearing exists, the code field, loading and the flow to resume, with
                        // no effects.
                        Upd(
                            state.copy(
                                exists = false,
                                codeState = VerificationCodeTextfield.State.Idle,
                                isLoading = false,
                                flowToResume = null
                            ),
                            emptySet()
                        )
                    } else {
                        // Otherwise Close leaves the screen: inside the sign-up phone step the
                        // parent is told to cancel the flow, and in every other case the router
                        // exits.
                        val args = state.args
                        if (args is SignInArgs.Kyc && args.kycType == SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE) {
                            state.withEffect(SignIn.Effects.NotifyParent(SignIn.Output.CancelFlow))
                        } else {
                            state.withEffect(NavigationEffects.Exit { it.router })
                        }
                    }

                is SignIn.Msg.UserActions.ShowedCodeContainer -> Upd(
                    state.copy(codeContainerShown = msg.shown),
                    emptySet()
                )

                is SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed ->
                    SignIn.requestEmailCode(state.copy(email = msg.email))

                is SignIn.Msg.UserActions.SignedOutActions.EmailInputUpdated -> {
                    val email = msg.email
                    // The typed email is stored whether it is valid or not; only emailInvalid
                    // differs between the two branches.
                    if (isValidEmail(email)) Upd(
                        state.copy(
                            emailInvalid = false,
                            email = email
                        ),
                        emptySet()
                    ) else Upd(
                        state.copy(
                            emailInvalid = true,
                            email = email
                        ),
                        emptySet()
                    )
                }

                is SignIn.Msg.UserActions.KycActions.ContinueWithEmail -> SignIn.requestEmailCode(state)

                is SignIn.Msg.UserActions.KycActions.ContinueWithPhone -> SignIn.requestPhoneCode(state)

                is SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode -> SignIn.submitAuthCode(msg.code, state)

                is SignIn.Msg.UserActions.Page2Actions.ResendCodeClicked ->
                    if (state.authCodeDest == SignIn.State.AuthCodeDest.PHONE) SignIn.requestPhoneCode(state) else SignIn.requestEmailCode(state)

                is SignIn.Msg.UserActions.Page2Actions.StartEditingCode -> Upd(
                    state.copy(codeState = VerificationCodeTextfield.State.Idle),
                    emptySet()
                )
            }

            is SignIn.Msg.InputReceived -> when (val input = msg.input) {
                is SignIn.Input.RequiredInformationUpdated -> {
                    // New required information replaces the old in state, then the auth code
                    // already held in state is submitted again with it.
                    val updatedState = state.copy(
                        requiredInformation = RequiredInformationArgs.RequiredInformation(
                            input.firstName,
                            input.lastName,
                            input.phone,
                            input.email,
                        )
                    )
                    SignIn.submitAuthCode(updatedState.authCode, updatedState)
                }
            }

            is SignIn.Msg.AuthCodeUsernameRequestResult -> when (val result = msg.result) {
                is Try.Success -> {
                    val authCodeInfo = result.value
                    val phone = authCodeInfo.phoneLast4
                    // A non-empty phoneLast4 such as 1234 selects PHONE; null or empty selects
                    // EMAIL.
                    val dest = if (!phone.isNullOrEmpty())
                        SignIn.State.AuthCodeDest.PHONE
                    else
                        SignIn.State.AuthCodeDest.EMAIL
                    // State is left unchanged; only the customer load is started, carrying the
                    // chosen destination.
                    state.withEffect(SignIn.Effects.LoadCustomerState(authCodeInfo.customerId, dest))
                }

                is Try.Failure -> SignIn.handleFailure(state, result.error)
            }

            is SignIn.Msg.AuthCodeEmailRequestResult -> when (val result = msg.result) {
                is Try.Success -> state.withEffect(
                    SignIn.Effects.LoadCustomerState(
                        result.value.customerId,
                        SignIn.State.AuthCodeDest.EMAIL
                    )
                )

                is Try.Failure -> SignIn.handleFailure(state, result.error)
            }

            is SignIn.Msg.AuthCodePhoneRequestResult -> when (val result = msg.result) {
                is Try.Success -> state.withEffect(
                    SignIn.Effects.LoadCustomerState(
                        result.value.customerId,
                        SignIn.State.AuthCodeDest.PHONE
                    )
                )

                is Try.Failure -> SignIn.handleFailure(state, result.error)
            }

            is SignIn.Msg.CustomerStateResult -> when (val customerResponse = msg.result) {
                is Try.Success -> {
                    // Customer fields come from the loaded summary; when it has no customer,
                    // email, name, phone, the last 4 digits and thirdRow all become null.
                    val summary = customerResponse.value
                    val customer = summary.customer
                    Upd(
                        state.copy(
                            thirdRow = customer?.email?.let(SignInMapper::formatEmail),
                            exists = true,
                            codeState = when {
                                // A customer load that arrives while exists is already true counts
                                // as a resend, for example after ResendCodeClicked, so the code
                                // field shows Resent. The first load keeps the current code state.
                                state.exists -> VerificationCodeTextfield.State.Resent
                                else -> state.codeState
                            },
                            isLoading = false,
                            flowToResume = msg.flowToResume,
                            customer = summary,
                            email = customer?.email,
                            name = customer?.name,
                            phone = customer?.phone?.formatPhone(),
                            last4digitsOfPhone = customer?.phone?.formatPhone()?.takeLast(4),
                        ),
                        emptySet()
                    )
                }

                is Try.Failure -> SignIn.handleFailure(state, customerResponse.error)
            }

            is SignIn.Msg.SignInResult -> when (val result = msg.result) {
                is Try.Success -> {
                    // A failed sign-in only marks the code Invalid; a successful one branches on
                    // whether the user has a disabledAt time.
                    val signInInfo = result.value
                    val authUser = signInInfo.user
                    val disabledAt = authUser.disabledAt
                    val customer = authUser.customer
                    if (disabledAt == null) {
                        val updatedState = state.copy(codeState = VerificationCodeTextfield.State.Valid)
                                                // The success output needs state.customer to have
                                                // been set by an earlier customer load; the non-null
                                                // assertion throws when it is absent.
                                                val summary = state.customer
                        // The token and the signed-in user's customer go to the auth manager
                        // alongside the parent notification.
                        val sendInfo = SignIn.Effects.SendSignedInInfoToAuthManager(
                            signInInfo.token,
                            customer
                        )
                        Upd(
                            updatedState,
                            setOf<Effekt<SignIn.Deps, SignIn.Msg>>(
                                sendInfo,
                                SignIn.Effects.NotifyParent(SignIn.Output.Success(summary!!))
                            )
                        )
                    } else if (state.allowDisabledAccountUi) {
                        // A disabled user is reported to the parent together with the time it was
                        // disabled, but only when the disabled-account UI flag was on at
                        // construction.
                        val disabledCustomer = DisabledCustomer(customer, disabledAt)
                        Upd(
                            state.copy(codeState = VerificationCodeTextfield.State.Valid),
                            setOf(
                                SignIn.Effects.NotifyParent(
                                    SignIn.Output.AccountIsDisabled(disabledCustomer)
                                )
                            )
                        )
                    } else {
                        // Without that flag the code is still marked Valid, but an error alert is
                        // shown instead of any parent output.
                        Upd(
                            state.copy(codeState = VerificationCodeTextfield.State.Valid),
                            setOf(
                                AlertEffects.ShowError(
                                    IllegalStateException("Account is disabled, but we do not allow this UI yet")
                                ) { it.alerts }
                            )
                        )
                    }
                }

                is Try.Failure -> Upd(
                    state.copy(codeState = VerificationCodeTextfield.State.Invalid),
                    emptySet()
                )
            }
        }
    },
    deps,
    savedStateHandle
)
