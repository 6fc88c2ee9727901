/*
 * Holds the e-mail change screen's parcelable state, its messages, and the two backend calls
 * behind it. ChangeEmail asks the customers API to start a change and reports a ChangeEmailResult.
 * VerifyEmailWithCode sends the address together with the entered code. On success it stores the
 * returned customer in the repository before reporting VerifyEmailResult, so the repository is
 * already updated when the view model sees the result. Both effects read the customer id from Deps
 * at the moment they run.
 */
package com.privovik.squire.screens.account.edit_email

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.EmailChangeRequest
import com.privovik.squire.data.features.customers.api.EmailVerifyRequest
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The customer's e-mail change, opened from account details: the new e-mail, then the code sent to it. */
object EditEmail {

    /**
     * currentEmail is the address shown as current, and email is the text being edited, kept
     * untrimmed. step, showEmptyError and codeState have defaults, so a first State needs only
     * four values.
     */
    @Parcelize
    data class State(
        val currentEmail: String,
        val email: String,
        val isLoading: Boolean,
        val closeEvent: Event<ParcelableUnit>?,
        val step: Step = Step.EMAIL_INPUT,
        val showEmptyError: Boolean = false,
        val codeState: VerificationCodeTextfield.State = VerificationCodeTextfield.State.Idle,
    ) : Parcelable {
        /**
         * EMAIL_INPUT shows the address field and the save button; VERIFY_CODE hides them and
         * shows the code field and the resend button instead.
         */
        enum class Step { EMAIL_INPUT, VERIFY_CODE }
    }

    sealed class Msg {
        data object Save : Msg()
        data object Close : Msg()
        data object ResendCode : Msg()
        data class UpdateEmail(val email: String) : Msg()
        data class DidEnterCode(val code: String) : Msg()
        /**
         * A success moves the screen to VERIFY_CODE; a failure clears loading and shows the error
         * alert.
         */
        data class ChangeEmailResult(val result: Try<Unit>) : Msg()
        /**
         * Carries the customer already saved by the effect. A success sets closeEvent, and a
         * failure marks the code field invalid.
         */
        data class VerifyEmailResult(val result: Try<Customer>) : Msg()
    }

    object Effects {
        /** Asks the backend to send a code to [email]. */
        data class ChangeEmail(val email: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ChangeEmailResult(deps.customersApi.requestEmailChange(deps.customerId(), EmailChangeRequest(email)))
        })

        /** The code makes [email] the customer's; the customer answered becomes the current one. */
        data class VerifyEmailWithCode(val email: String, val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.VerifyEmailResult(
                when (val result = deps.customersApi.verifyEmailChange(deps.customerId(), EmailVerifyRequest(email, code))) {
                    is Try.Success -> Try.Success(result.value.toCustomer().also(deps.customers::saveCustomer))
                    is Try.Failure -> result
                }
            )
        })
    }

    class Deps @Inject constructor(
        val customers: CurrentCustomerV3Repository,
        val customersApi: CustomersV3Api,
        val alerts: AlertShower.Inputs,
    ) {
        /**
         * Throws NullPointerException when the repository has no current customer, so every effect
         * that calls it needs a signed-in customer at run time.
         */
        fun customerId(): String = customers.currentCustomer()!!.id
    }
}
