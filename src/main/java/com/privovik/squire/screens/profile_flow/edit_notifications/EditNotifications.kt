/*
 * Declares the notification screen's MVU pieces: State keeps the three switches plus load, save
 * and close flags, Msg carries taps and API results, and two Effects read and write the
 * preferences through CustomersV3Api for the current customer.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.NotificationPreferences
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The customer's notification preferences, opened from account details: read from the backend, switched, saved. */
object EditNotifications {

    /**
     * The defaults are all off and not loaded, so the screen starts with every switch unchecked
     * and Save disabled.
     */
    @Parcelize
    data class State(
        val appointmentTexts: Boolean = false,
        val appointmentEmails: Boolean = false,
        val offers: Boolean = false,
        val isLoaded: Boolean = false,
        val isSaving: Boolean = false,
        val closeEvent: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        /**
         * Computed on each read from the three flags, in the order texts, emails, offers.
         */
        val preferences get() = NotificationPreferences(appointmentTexts, appointmentEmails, offers)
    }

    enum class Preference { APPOINTMENT_TEXTS, APPOINTMENT_EMAILS, OFFERS }

    sealed class Msg {
        data object Save : Msg()
        data object Close : Msg()
        data class Toggled(val preference: Preference, val isOn: Boolean) : Msg()
        data class Loaded(val result: Try<NotificationPreferences>) : Msg()
        data class Saved(val result: Try<NotificationPreferences>) : Msg()
    }

    object Effects {
        object Load : Effekt<Dependencies, Msg> by Effekt.ofMsg({ deps ->
            Msg.Loaded(deps.customersApi.getNotificationPreferences(deps.customerId()))
        })

        /**
         * Carries the preferences as they were when the effect was made; later toggles do not
         * change what it sends.
         */
        data class Save(val preferences: NotificationPreferences) : Effekt<Dependencies, Msg> by Effekt.ofMsg({ deps ->
            Msg.Saved(deps.customersApi.updateNotificationPreferences(deps.customerId(), preferences))
        })
    }

    class Dependencies @Inject constructor(
        val customers: CurrentCustomerV3Repository,
        val customersApi: CustomersV3Api,
        val alerts: AlertShower.Inputs,
    ) {
        /**
         * Throws when there is no current customer, so Load and Save both need one.
         */
        fun customerId(): String = customers.currentCustomer()!!.id
    }
}
