/*
 * The activity's pure update loop. init subscribes to foreground notifications, each one received
 * replaces the shown notification, and a click or dismissal clears it. OpenAppointment pushes the
 * appointment id into the home flow's inputs as a deep-link id.
 */
package com.privovik.squire.android.main

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.notifications.SquireForegroundNotification
import com.privovik.squire.data.notifications.SquireForegroundNotifications
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The activity's own loop: the foreground push banner. A tapped banner opens its appointment
 * through the home flow.
 */
object Main {

    @Parcelize
    data class State(val notification: SquireForegroundNotification? = null) : Parcelable

    sealed class Msg {
        data class NotificationReceived(val notification: SquireForegroundNotification) : Msg()
        data class OnSquireForegroundNotificationClicked(val notification: SquireForegroundNotification) : Msg()
        data object OnNotificationDismissed : Msg()
    }

    class Deps @Inject constructor(
        val notifications: SquireForegroundNotifications,
        val homeMainFlowInputs: HomeMainFlow.Inputs,
    )

    object Effects {
        /**
         * A long-lived effect started only by init; every item the notification stream emits
         * becomes a NotificationReceived message.
         */
        object SubscribeToNotifications : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.notifications.map { Msg.NotificationReceived(it) }
        })

        data class OpenAppointment(val appointmentId: String) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.homeMainFlowInputs.emit(HomeMainFlow.Input.AppointmentIdFromDeepLink(appointmentId))
        })
    }

    val init: Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.SubscribeToNotifications))

    /**
     * A click clears the banner, and it opens the appointment only when the notification has an
     * id; otherwise setOfNotNull leaves the effect set empty.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.NotificationReceived -> Upd(state.copy(notification = msg.notification))
        is Msg.OnSquireForegroundNotificationClicked ->
            Upd(state.copy(notification = null), setOfNotNull(msg.notification.appointmentId?.let { Effects.OpenAppointment(it) }))
        Msg.OnNotificationDismissed -> Upd(state.copy(notification = null))
    }
}
