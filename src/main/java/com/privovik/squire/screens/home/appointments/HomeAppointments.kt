/*
 * Declares the home appointments screen's args, state, messages, outputs, effects and
 * dependencies, with update kept in the view model. LoadShop asks ShopsRepository for a shop and
 * returns the result, success or failure, as ShopLoaded. NotifyParent hands an Output to the
 * ParentListener. State starts from the summary in the args and gains the shop only after loading.
 */
package com.privovik.squire.screens.home.appointments

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * The flagship home while the customer has an upcoming booking: their appointments (a tap opens
 * one), all of them, and booking again at the next one's shop.
 */
object HomeAppointments {

    @Parcelize
    data class Args(val summary: CustomerBookingSummary) : Parcelable

    /** [shop]: the next booking's shop, once loaded, to book at again. */
    @Parcelize
    data class State(val summary: CustomerBookingSummary, val shop: Shop? = null) : Parcelable

    /**
     * The tap messages without data are plain classes, so no two instances compare equal.
     */
    sealed class Msg {
        data class ShopLoaded(val result: Try<Shop>) : Msg()
        data class OnAppointmentClicked(val appointment: CustomerBookingSummary.BookedAppointment) : Msg()
        class OnViewAllClicked : Msg()
        class OnBookClicked : Msg()
    }

    sealed class Output {
        /**
         * The type admits a null summary, though update always sends the state's.
         */
        data class ViewAppointments(val upcomingAppointments: CustomerBookingSummary?) : Output()
        data class OpenAppointment(val bookedAppointment: CustomerBookingSummary.BookedAppointment) : Output()
        data class Rebook(val booking: CustomerBookingSummary.CustomerBooking) : Output()
        data class BookAtShop(val shop: Shop?) : Output()
        data object Refresh : Output()
    }

    interface ParentListener {
        fun onAppointmentsOutput(output: Output)
    }

    object Effects {
        data class LoadShop(val shopId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ShopLoaded(deps.shopsRepository.getShop(shopId))
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAppointmentsOutput(output)
        })
    }

    /**
     * A hand-written Toothpick factory creates this, taking each field from the scope by class.
     */
    class Deps @Inject constructor(
        val args: Args,
        val shopsRepository: ShopsRepository,
        val parentListener: ParentListener,
    )
}
