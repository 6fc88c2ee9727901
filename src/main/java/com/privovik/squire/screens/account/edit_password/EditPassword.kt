/*
 * Holds the password change screen's state, messages and single backend call. A password is
 * accepted when it satisfies every entry of requirements, and State.failedRequirements lists the
 * entries it misses. The ChangePassword effect sends the password as given, with the current
 * customer's id, and reports the API's Try as ChangePasswordResult.
 */
package com.privovik.squire.screens.account.edit_password

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.auth.password_requirements.DigitPasswordRequirement
import com.privovik.common.auth.password_requirements.LengthPasswordRequirement
import com.privovik.common.auth.password_requirements.LowerCasePasswordRequirement
import com.privovik.common.auth.password_requirements.PasswordRequirement
import com.privovik.common.auth.password_requirements.SpecialPasswordRequirement
import com.privovik.common.auth.password_requirements.UpperCasePasswordRequirement
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.PasswordChangeRequest
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The customer's password change, opened from account details: a new password meeting [requirements]. */
object EditPassword {

    /** What a new password needs: its length and each kind of character. */
    val requirements: List<PasswordRequirement> = listOf(
        LengthPasswordRequirement(),
        LowerCasePasswordRequirement(),
        UpperCasePasswordRequirement(),
        DigitPasswordRequirement(),
        SpecialPasswordRequirement(),
    )

    /**
     * Only the four constructor fields are parcelized. failedRequirements has no backing field and
     * is worked out again on each read.
     */
    @Parcelize
    data class State(
        val password: String = "",
        val showErrors: Boolean = false,
        val isLoading: Boolean = false,
        val closeEvent: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        // Keeps the order of requirements. An empty list means the password passes all of them,
        // which is what Save checks before sending.
        val failedRequirements: List<PasswordRequirement> get() = requirements.filterNot { it.isSatisfiedBy(password) }
    }

    sealed class Msg {
        data object Save : Msg()
        data object Close : Msg()
        data class UpdatePassword(val password: String) : Msg()
        /**
         * A success sets closeEvent and shows a success alert; a failure clears loading and only
         * shows the error.
         */
        data class ChangePasswordResult(val result: Try<Unit>) : Msg()
    }

    object Effects {
        /**
         * The password is sent exactly as typed, with no trimming, unlike the e-mail and phone
         * screens.
         */
        data class ChangePassword(val password: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ChangePasswordResult(deps.customersApi.changePassword(deps.customerId(), PasswordChangeRequest(password)))
        })
    }

    class Deps @Inject constructor(
        val customers: CurrentCustomerV3Repository,
        val customersApi: CustomersV3Api,
        val alerts: AlertShower.Inputs,
    ) {
        /**
         * Throws NullPointerException when no customer is current. ChangePassword calls it only
         * when the effect runs.
         */
        fun customerId(): String = customers.currentCustomer()!!.id
    }
}
