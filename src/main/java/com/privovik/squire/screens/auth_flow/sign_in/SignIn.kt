/*
 * Defines the sign-in screen's MVU pieces: a Parcelable state, messages, inputs from the parent
 * flow, outputs, dependencies, effects and the update helpers below. Each API effect calls the
 * sign-in or customers API and wraps its Try result in a Msg for the update. NotifyParent and
 * SendSignedInInfoToAuthManager only call out and return no message. The helpers pick the code
 * request by which customer id is known. submitAuthCode does nothing until flowToResume supplies a
 * codeRequestId, and LoadCustomerState's result always carries such a FlowToResume.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.sign_in.AuthCodeEmailInfo
import com.privovik.squire.data.features.sign_in.AuthCodePhoneInfo
import com.privovik.squire.data.features.sign_in.EmailRequestCodeRequest
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.RequiredProfile
import com.privovik.squire.data.features.sign_in.SignInInfo
import com.privovik.squire.data.features.sign_in.SignInWithEmailCodeRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.UsernameRequestCodeRequest
import com.privovik.squire.data.features.sign_in.api.AuthCodeUsernameResponse
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.flow.data.DisabledAccountUi
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Sign-in by a code sent to the customer's phone or e-mail: the entry page (e-mail, or the KYC
 * contact choice), then the code page once the account is known.
 */
object SignIn {

    /**
     * Parcelable, so the whole sign-in state can be written to a Bundle. Everything except args
     * and allowDisabledAccountUi starts empty, so a new state knows no customer, no code request
     * and no code.
     */
    @Parcelize
    data class State(
        val args: SignInArgs,
        val allowDisabledAccountUi: Boolean,
        val thirdRow: String? = null,
        val exists: Boolean = false,
        val email: String? = null,
        val name: Name? = null,
        val phone: String? = null,
        val last4digitsOfPhone: String? = null,
        val codeState: VerificationCodeTextfield.State = VerificationCodeTextfield.State.Idle,
        val isLoading: Boolean = false,
        val flowToResume: FlowToResume? = null,
        val customer: CustomerBookingSummary? = null,
        val codeContainerShown: Boolean = false,
        val emailInvalid: Boolean = false,
        val requiredInformation: RequiredInformationArgs.RequiredInformation? = null,
        val authCode: String = "",
    ) : Parcelable {
        /**
         * Where the code was sent. It picks the sign-in endpoint and which contact goes with the
         * code.
         */
        enum class AuthCodeDest { EMAIL, PHONE }

        /** KYC entries other than the contact choice go straight to the code page. */
        val skipsEntryPage: Boolean
            get() = args is SignInArgs.Kyc && args.kycType != SignInArgs.Kyc.KycType.CHOOSE_AUTH

        /**
         * Follows exists alone; no other field changes it.
         */
        val showCodeContainer: Boolean get() = exists

        /**
         * The same value as skipsEntryPage: true for Kyc with VERIFY_PHONE, false for SignedOut or
         * CHOOSE_AUTH.
         */
        val skipCodeAnimation: Boolean get() = skipsEntryPage

        /** The customer the code was sent for. */
        val codeRequestId: String? get() = flowToResume?.codeRequestId

        /**
         * Null until flowToResume is set; in that case submitAuthCode falls back to EMAIL.
         */
        val authCodeDest: AuthCodeDest? get() = flowToResume?.authCodeDest
    }

    /** The code request a sign-in goes on with: whose code, and where it was sent. */
    @Parcelize
    data class FlowToResume(val codeRequestId: String, val authCodeDest: State.AuthCodeDest) : Parcelable

    /**
     * User actions come from the screen; the other messages bring inputs or effect results back
     * into the update.
     */
    sealed class Msg {
        sealed class UserActions : Msg() {
            class Close : UserActions()
            data class ShowedCodeContainer(val shown: Boolean) : UserActions()

            sealed class SignedOutActions : UserActions() {
                data class EmailInputConfirmed(val email: String) : SignedOutActions()
                data class EmailInputUpdated(val email: String) : SignedOutActions()
            }

            sealed class KycActions : UserActions() {
                class ContinueWithEmail : KycActions()
                class ContinueWithPhone : KycActions()
            }

            sealed class Page2Actions : UserActions() {
                data class DidEnterAuthCode(val code: String) : Page2Actions()
                class ResendCodeClicked : Page2Actions()
                data object StartEditingCode : Page2Actions()
            }
        }

        /**
         * Each value emitted on Inputs arrives wrapped in this message through SubscribeToInputs.
         */
        data class InputReceived(val input: Input) : Msg()
        data class AuthCodeUsernameRequestResult(val result: Try<AuthCodeUsernameResponse>) : Msg()
        data class AuthCodeEmailRequestResult(val result: Try<AuthCodeEmailInfo>) : Msg()
        data class AuthCodePhoneRequestResult(val result: Try<AuthCodePhoneInfo>) : Msg()
        /**
         * The FlowToResume travels with the result, so the code request's id and destination
         * arrive even when loading the customer fails.
         */
        data class CustomerStateResult(val result: Try<CustomerBookingSummary>, val flowToResume: FlowToResume) : Msg()
        data class SignInResult(val result: Try<SignInInfo>) : Msg()
    }

    sealed class Input {
        data class RequiredInformationUpdated(val firstName: String, val lastName: String, val phone: String, val email: String) : Input()
    }

    /**
     * The flow has no replay, so an input emitted while nothing collects is lost. The buffer of 4
     * lets tryEmit succeed while a collector is behind.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 4)

    /**
     * Delivered to the parent through ParentListener by the NotifyParent effect.
     */
    sealed class Output {
        data class AccountIsDisabled(val details: DisabledCustomer) : Output()
        data class Success(val customerBookingSummary: CustomerBookingSummary) : Output()
        data class ShowRequiredInformationScreen(val customer: Customer?) : Output()
        data object CancelFlow : Output()
    }

    interface ParentListener {
        fun onSignInOutput(output: Output)
    }

    /**
     * Built by the hand-written Toothpick factory in SignInDepsFactory; router is the one bound
     * under the FlowNavigation qualifier.
     */
    class Deps @Inject constructor(
        val args: SignInArgs,
        val disabledAccountUi: DisabledAccountUi,
        val inputs: Inputs,
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val signInApi: SignInV3Api,
        val customersApi: CustomersV3Api,
        val authManager: AuthManager,
    )

    object Effects {
        /**
         * Produces a message for every input for as long as this effect's flow is collected.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onSignInOutput(output)
        })

        /**
         * Hands the token and customer to AuthManager and produces no message.
         */
        data class SendSignedInInfoToAuthManager(val token: String, val customer: Customer) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.authManager.onSignedIn(token, customer)
        })

        /**
         * Used when no customer id is known; the API's Try is passed on unchanged.
         */
        data class RequestUsernameCode(val username: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.AuthCodeUsernameRequestResult(deps.signInApi.requestUsernameCode(UsernameRequestCodeRequest(username)))
        })

        /**
         * A success is narrowed to the customer id and e-mail. A Failure is passed on as it is,
         * since it carries no value of the success type.
         */
        data class RequestEmailCode(val customerId: String, val email: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.AuthCodeEmailRequestResult(
                when (val result = deps.signInApi.requestEmailCode(EmailRequestCodeRequest(customerId, email))) {
                    is Try.Success -> Try.Success(AuthCodeEmailInfo(result.value.customerId, result.value.email))
                    is Try.Failure -> result
                }
            )
        })

        /**
         * Same narrowing as RequestEmailCode, keeping the customer id and phone.
         */
        data class RequestPhoneCode(val customerId: String, val phone: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.AuthCodePhoneRequestResult(
                when (val result = deps.signInApi.requestPhoneCode(RequestCodeByPhoneRequest(customerId, phone))) {
                    is Try.Success -> Try.Success(AuthCodePhoneInfo(result.value.customerId, result.value.phone))
                    is Try.Failure -> result
                }
            )
        })

        /** The account the code was sent for, as the code page shows it (a code request lets it be read). */
        data class LoadCustomerState(val customerId: String, val dest: State.AuthCodeDest) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CustomerStateResult(
                when (val result = deps.customersApi.getCustomer(customerId)) {
                    is Try.Success -> Try.Success(CustomerBookingSummary(nextBooking = null, bookings = emptyList(), customer = result.value.toCustomer()))
                    is Try.Failure -> result
                },
                FlowToResume(customerId, dest)
            )
        })

        /**
         * profile stays null unless required information was gathered before the code was
         * submitted.
         */
        data class SignInWithCode(
            val customerId: String,
            val dest: State.AuthCodeDest,
            val contact: String,
            val code: String,
            val profile: RequiredProfile?,
        ) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
                val result = when (dest) {
                    // contact must match dest: the phone for PHONE, the e-mail for EMAIL.
                    // submitAuthCode picks it that way.
                    State.AuthCodeDest.PHONE -> deps.signInApi.signInWithPhoneCode(SignInWithPhoneCodeRequest(customerId, contact, code, profile))
                    State.AuthCodeDest.EMAIL -> deps.signInApi.signInWithEmailCode(SignInWithEmailCodeRequest(customerId, contact, code, profile))
                }
                // Only a success is converted, to SignInInfo; a failure passes through.
                Msg.SignInResult(
                    when (result) {
                        is Try.Success -> Try.Success(result.value.toSignInInfo())
                        is Try.Failure -> result
                    }
                )
            })
    }

    /**
     * Prefers the code request's customer, then the KYC customer. SignedOut args with no code
     * request give null.
     */
    private fun State.customerIdOrNull(): String? = codeRequestId ?: (args as? SignInArgs.Kyc)?.customer?.id

    /** An e-mail code: by the e-mail as user name while the account is unknown, else for the account. */
    fun requestEmailCode(state: State): Upd<State, Effekt<Deps, Msg>> {
        val email = state.email.orEmpty()
        val customerId = state.customerIdOrNull()
        // No id makes the e-mail act as a user name. For example, SignedOut with no code request
        // yields RequestUsernameCode(email), while a Kyc customer with id "c1" yields
        // RequestEmailCode("c1", email).
        val effect = if (customerId == null) Effects.RequestUsernameCode(email) else Effects.RequestEmailCode(customerId, email)
        // isLoading goes up with the request; handleFailure brings it down on an error.
        return Upd(state.copy(isLoading = true), setOf(effect))
    }

    fun requestPhoneCode(state: State): Upd<State, Effekt<Deps, Msg>> {
        // With no customer id known there is no phone request: the state is unchanged and no
        // loading is shown.
        val customerId = state.customerIdOrNull() ?: return Upd(state)
        // The loaded customer's phone wins over the KYC customer's. With neither, an empty string
        // is sent.
        val phone = state.customer?.customer?.phone ?: (state.args as? SignInArgs.Kyc)?.customer?.phone
        return Upd(state.copy(isLoading = true), setOf(Effects.RequestPhoneCode(customerId, phone.orEmpty())))
    }

    /**
     * Signs in with [code]; a profile that lacks a name, phone or e-mail is first completed on the
     * required-information screen, whose answer comes back as an input and is sent with the code.
     */
    fun submitAuthCode(code: String, state: State): Upd<State, Effekt<Deps, Msg>> {
        // Without a code request the submit is dropped whole; not even the code is stored.
        val customerId = state.codeRequestId ?: return Upd(state)
        val customer = state.customer?.customer
        val info = state.requiredInformation
        // Checked only before any required information is held and only once a customer is loaded.
        // For example, a customer with a blank phone keeps the code in authCode and asks the
        // parent for the required-information screen, with no sign-in call. With no customer
        // loaded, the code goes straight to sign-in.
        if (info == null && customer != null && listOf(customer.name.first, customer.name.last, customer.phone, customer.email).any { it.isNullOrBlank() }) {
            return Upd(state.copy(authCode = code), setOf(Effects.NotifyParent(Output.ShowRequiredInformationScreen(customer))))
        }
        // EMAIL is the default when no destination is known.
        val dest = state.authCodeDest ?: State.AuthCodeDest.EMAIL
        // The phone comes from the loaded customer, but the e-mail comes from state.email, not
        // from the customer's record.
        val contact = if (dest == State.AuthCodeDest.PHONE) customer?.phone else state.email
        // codeState becomes Processing for the sign-in call. Gathered information becomes the
        // RequiredProfile; without it, no profile is sent.
        return Upd(
            state.copy(authCode = code, codeState = VerificationCodeTextfield.State.Processing),
            setOf(Effects.SignInWithCode(customerId, dest, contact.orEmpty(), code, info?.run { RequiredProfile(firstName, lastName, phone, email) }))
        )
    }

    /**
     * Clears isLoading and shows the error through the alerts input. codeState and every other
     * field are left as they were.
     */
    fun handleFailure(state: State, error: Throwable): Upd<State, Effekt<Deps, Msg>> =
        Upd(state.copy(isLoading = false), setOf(AlertEffects.ShowError<Msg, Deps>(error) { it.alerts }))
}
