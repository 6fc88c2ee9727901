/*
 * Holds the MVU pieces of one code step: Args choose the change and whether to send on start, and
 * State pairs that change with a ProcessingState. Effects call CustomersV3Api with the current
 * customer's id and come back as SendCodeResult or VerifyCodeResult. Outputs go to the
 * ParentListener, which OtpFlowFragment binds to its own view model.
 */
package com.privovik.squire.screens.otp.common

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.EmailChangeRequest
import com.privovik.squire.data.features.customers.api.EmailVerifyRequest
import com.privovik.squire.data.features.customers.api.PhoneChangeRequest
import com.privovik.squire.data.features.customers.api.PhoneVerifyRequest
import com.privovik.squire.screens.otp.OtpFlow
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

/** One change confirmed by a code: the code is sent to the new phone or e-mail, typed in and checked. */
object OtpCommon {

    @Parcelize
    data class Args(val changeToConfirm: OtpFlow.ChangeToConfirm, val sendCodeOnStart: Boolean) : Parcelable

    @Parcelize
    data class State(val changeToConfirm: OtpFlow.ChangeToConfirm, val processingState: ProcessingState) : Parcelable {
        /**
         * OtpCommonFragment shows Processing, Invalid, Valid and Resent in the code field, and
         * shows the other three, InitialSentInProgress, Idle and ResentInProgress, as Idle.
         */
        enum class ProcessingState { InitialSentInProgress, Idle, Processing, Invalid, Valid, ResentInProgress, Resent }
    }

    sealed class Msg {
        data object OnBackClicked : Msg()
        data object SendCode : Msg()
        data class SendCodeResult(val result: Try<Unit>) : Msg()
        data class VerifyCode(val code: String) : Msg()
        data class VerifyCodeResult(val result: Try<Customer>) : Msg()
    }

    sealed class Output {
        data class ChangeConfirmed(val change: OtpFlow.ChangeToConfirm) : Output()
        data class ChangeDeclined(val change: OtpFlow.ChangeToConfirm) : Output()
        data class IsProcessing(val isProcessing: Boolean) : Output()
    }

    interface ParentListener {
        fun onOutput(output: OtpCommon.Output)
    }

    class Deps @Inject constructor(
        val args: Args,
        val parentListener: ParentListener,
        val customersApi: CustomersV3Api,
        val customers: CurrentCustomerV3Repository,
        val alerts: AlertShower.Inputs,
    ) {
        /**
         * Throws when no customer is current; SendCode and VerifyCode both call it, so both need a
         * signed-in customer, and the throw is not wrapped into a Try.
         */
        fun customerId(): String = customers.currentCustomer()!!.id
    }

    object Effects {
        /** A code to the new phone or e-mail. */
        object SendCode : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SendCodeResult(
                when (val change = deps.args.changeToConfirm) {
                    is OtpFlow.ChangeToConfirm.Phone -> deps.customersApi.requestPhoneChange(deps.customerId(), PhoneChangeRequest(change.phone))
                    is OtpFlow.ChangeToConfirm.Email -> deps.customersApi.requestEmailChange(deps.customerId(), EmailChangeRequest(change.email))
                }
            )
        })

        /** The code makes the change the customer's; the customer answered becomes the current one. */
        data class VerifyCode(val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val result = when (val change = deps.args.changeToConfirm) {
                is OtpFlow.ChangeToConfirm.Phone -> deps.customersApi.verifyPhoneChange(deps.customerId(), PhoneVerifyRequest(change.phone, code))
                is OtpFlow.ChangeToConfirm.Email -> deps.customersApi.verifyEmailChange(deps.customerId(), EmailVerifyRequest(change.email, code))
            }
            // On success the API's answer is turned into a Customer and saved to the repository
            // before the Msg is built, so the repository already holds it when the result is
            // handled; a failure passes through as it came.
            Msg.VerifyCodeResult(
                when (result) {
                    is Try.Success -> Try.Success(result.value.toCustomer().also(deps.customers::saveCustomer))
                    is Try.Failure -> result
                }
            )
        })

        /** Tells the flow [output], after [delayMillis] (the confirmed code shows a moment first). */
        data class NotifyParent(val output: Output, val delayMillis: Long = 0) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            delay(delayMillis)
            // delay is cancellable: if the effect's coroutine is cancelled during the wait, the
            // parent never gets the output. With the default of 0 there is no wait.
            deps.parentListener.onOutput(output)
        })
    }
}
