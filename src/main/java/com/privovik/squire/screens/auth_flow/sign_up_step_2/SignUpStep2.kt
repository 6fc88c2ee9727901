/*
 * Holds the second sign-up step's MVU types. The state carries the names from step one plus phone,
 * e-mail and password, and works out each field's validity on every read. The SignUp effect posts
 * the account request and returns a SignUpResult holding the created customer or the failure.
 * AccountCreated reaches the parent through NotifyParent.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.isValidEmail
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.sign_in.SignUpRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/** Sign-up, second step: phone, e-mail and password; creates the account. */
object SignUpStep2 {

    @Parcelize
    data class State(
        val firstName: String,
        val lastName: String,
        val phone: String = "",
        val email: String = "",
        val password: String = "",
        val isLoading: Boolean = false,
        val showErrors: Boolean = false,
    ) : Parcelable {
        /**
         * Counts digits only, so separators are ignored: "12-34-56-78-90" has 10 digits and
         * passes, while 9 digits fail.
         */
        val isPhoneValid: Boolean get() = phone.count { it.isDigit() } >= 10
        val isEmailValid: Boolean get() = isValidEmail(email)
        /**
         * Any non-empty password passes, even a single space.
         */
        val isPasswordValid: Boolean get() = password.isNotEmpty()
    }

    sealed class Msg {
        class Close : Msg()
        data class PhoneChanged(val text: String) : Msg()
        data class EmailChanged(val text: String) : Msg()
        data class PasswordChanged(val text: String) : Msg()
        class Submit : Msg()
        /**
         * Carries the created customer, mapped from the response, or the API's failure as is.
         */
        data class SignUpResult(val result: Try<Customer>) : Msg()
    }

    sealed class Output {
        data class AccountCreated(val customer: Customer) : Output()
    }

    interface ParentListener {
        fun onSignUpStep2Output(output: Output)
    }

    /**
     * args resolve to the SignUpStep2Args that the fragment's own module binds.
     */
    class Deps @Inject constructor(
        val args: SignUpStep2Args,
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val signInApi: SignInV3Api,
    )

    object Effects {
        /** Creates the account, the e-mail as its user name. */
        data class SignUp(val firstName: String, val lastName: String, val phone: String, val email: String, val password: String) :
            Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
                val request = SignUpRequest(SignUpRequest.SignupUser(email, password), firstName, lastName, phone, email)
                /**
                 * The e-mail serves both as the login user name and as the contact e-mail. Only a
                 * success is mapped, to the customer inside the response's user.
                 */
                Msg.SignUpResult(
                    when (val result = deps.signInApi.signUp(request, "customer")) {
                        is Try.Success -> Try.Success(result.value.user.customer.toCustomer())
                        is Try.Failure -> result
                    }
                )
            })

        /**
         * Calls the parent and produces no message.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onSignUpStep2Output(output)
        })
    }
}
