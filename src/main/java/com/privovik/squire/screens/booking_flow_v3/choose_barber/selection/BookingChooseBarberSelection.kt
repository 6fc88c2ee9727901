/*
 * Declares the barber list's state, messages, outputs, effects and dependencies. LoadBarbers
 * fetches the shop's barbers and wraps the result in BarbersLoaded. Outputs leave through
 * NotifyParent to the listener held in Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import kotlinx.parcelize.Parcelize

/**
 * The barber step: the shop's barbers, or any barber where the shop allows it. A hidden barber
 * (requirePasscode) is unlocked by his code first; a barber's Instagram opens over the list.
 */
object BookingChooseBarberSelection {

    @Parcelize
    data class State(val shop: Shop, val barbers: List<Barber>? = null) : Parcelable {
        /**
         * True until a load result fills barbers; a loaded empty list counts as not loading.
         */
        val isLoading: Boolean get() = barbers == null
    }

    sealed class Msg {
        data class BarbersLoaded(val result: Try<List<Barber>>) : Msg()
        /**
         * Carries only the barber's id.
         */
        data class OnBarberClicked(val barberId: String) : Msg()
        data class OnInstagramClicked(val barberId: String) : Msg()
        data object OnAnyBarberClicked : Msg()
        data object OnBackClicked : Msg()
    }

    sealed class Output {
        data class BarberSelected(val barber: SelectedBarberInfo) : Output()
        data class UnlockRequested(val barber: Barber) : Output()
        data class InstagramRequested(val barber: Barber) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBarberSelectionOutput(output: Output)
    }

    object Effects {
        /**
         * On success, maps each result to a Barber and sorts by order ascending, keeping barbers
         * with equal order in their fetched order. A failure is passed on unchanged.
         */
        data class LoadBarbers(val shopId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.BarbersLoaded(
                when (val result = deps.barbersApi.getShopBarbers(shopId)) {
                    is Try.Success -> Try.Success(result.value.map { it.toBarber() }.sortedBy { it.order })
                    is Try.Failure -> result
                }
            )
        })

        /**
         * Calls the parent listener with this output.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onBarberSelectionOutput(output)
        })
    }

    class Deps(
        val shop: Shop,
        val barbersApi: BarbersV3Api,
        val parentListener: ParentListener,
        val alerts: AlertShower.Inputs,
    )
}
