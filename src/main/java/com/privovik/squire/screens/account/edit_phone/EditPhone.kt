/*
 * Holds the phone change screen's parcelable state, its messages and the two backend calls behind
 * it. ChangePhone asks the customers API to send a code for the new number and reports
 * ChangePhoneResult. VerifyPhoneWithAuthCode sends the number with the code and, on success, saves
 * the returned customer in the repository before reporting VerifyPhoneResult. Both read the
 * customer id through Deps when they run.
 */
package com.privovik.squire.screens.account.edit_phone

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.PhoneChangeRequest
import com.privovik.squire.data.features.customers.api.PhoneVerifyRequest
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The customer's phone change, opened from account details: the new number, then the code sent to it. */
object EditPhone {

    /**
     * currentPhone is the number shown as current, and phone is the text being edited. step,
     * authCode and codeState have defaults, so a first State needs only four values.
     */
    @Parcelize
    data class State(
        val currentPhone: String,
        val phone: String,
        val isLoading: Boolean,
        val closeEvent: Event<ParcelableUnit>?,
        val step: Step = Step.PHONE_INPUT,
        val authCode: String = "",
        val codeState: VerificationCodeTextfield.State = VerificationCodeTextfield.State.Idle,
    ) : Parcelable {
        /**
         * PHONE_INPUT shows the number field and the save button; VERIFY_CODE hides them and shows
         * the code field and the resend button instead.
         */
        enum class Step { PHONE_INPUT, VERIFY_CODE }
    }

    sealed class Msg {
        data object Save : Msg()
        data object Close : Msg()
        data object ResendAuthCode : Msg()
        data class UpdatePhone(val phone: String) : Msg()
        /**
         * Carries the whole code the verification field reported as complete.
         */
        data class DidEnterAuthCode(val authCode: String) : Msg()
        data class ChangePhoneResult(val result: Try<Unit>) : Msg()
        /**
         * Carries the customer the effect has already stored in the repository; a failure passes
         * the API's failure through unchanged.
         */
        data class VerifyPhoneResult(val result: Try<Customer>) : Msg()
    }

    /**
     * Each effect turns one API call into one message for the update function.
     */
    object Effects {
        /** Asks the backend to send a code to [phone]. */
        data class ChangePhone(val phone: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ChangePhoneResult(deps.customersApi.requestPhoneChange(deps.customerId(), PhoneChangeRequest(phone)))
        })

        /** The code makes [phone] the customer's; the customer answered becomes the current one. */
        data class VerifyPhoneWithAuthCode(val phone: String, val authCode: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.VerifyPhoneResult(
                when (val result = deps.customersApi.verifyPhoneChange(deps.customerId(), PhoneVerifyRequest(phone, authCode))) {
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
         * Throws NullPointerException when the repository has no current customer, so these
         * effects need a signed-in customer when they run.
         */
        fun customerId(): String = customers.currentCustomer()!!.id
    }
}
