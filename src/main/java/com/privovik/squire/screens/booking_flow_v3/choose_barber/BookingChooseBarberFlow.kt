/*
 * Runs the barber step as a small MVU loop whose state is only the shop and never changes. Init
 * opens the barber list as the new root. Update sends each list output either to the parent or to
 * a sheet added over the list, and turns an unlocked barber into a selection. Navigation effects
 * use the router from Deps, which the factory takes under the FlowNavigation name. Outputs reach
 * the parent through NotifyParent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfoFragment
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec

/**
 * The barber step as a flow: the shop's barbers, with the unlock sheet for a hidden barber and a
 * barber's Instagram over them. A barber picked, or unlocked by his code, goes to the booking flow.
 */
object BookingChooseBarberFlow {

    /**
     * Parcelable, so the shop survives state saving; no message changes it.
     */
    @Parcelize
    data class State(val shop: Shop) : Parcelable

    sealed class Msg {
        data class SelectionOutput(val output: BookingChooseBarberSelection.Output) : Msg()
        data class UnlockOutput(val output: BookingChooseBarberUnlock.Output) : Msg()
    }

    sealed class Output {
        data class BarberSelected(val barber: SelectedBarberInfo) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseBarberFlowOutput(output: Output)
    }

    object Effects {
        /**
         * Hands the output to the parent listener held in Deps.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingChooseBarberFlowOutput(output) })

        /**
         * Replaces whatever the flow's container shows with the barber list for this shop.
         */
        fun openSelection(shop: Shop) = NavigationEffects.NewRoot<Deps>(
            FragmentScreenSpec(BookingChooseBarberSelectionFragment::class.java.name) { BookingChooseBarberSelectionFragment.newInstance(shop) }
        ) { it.router }

        /** A sheet over the barbers (added, the list stays under it). */
        private fun sheet(name: String, create: () -> androidx.fragment.app.Fragment) = NavigationEffects.NavigateTo<Deps>(
            object : FragmentScreenSpec(name, create) {
                override val clearContainer: Boolean get() = false
            }
        ) { it.router }

        /**
         * Opens the unlock sheet for the barber the list reported.
         */
        fun openUnlock(barber: Barber) = sheet(BookingChooseBarberUnlockFragment::class.java.name) {
            BookingChooseBarberUnlockFragment.newInstance(BookingChooseBarberUnlock.Args(barber))
        }

        fun openInstagram(barber: Barber) = sheet(BookingChooseBarberInstagramInfoFragment::class.java.name) {
            BookingChooseBarberInstagramInfoFragment.newInstance(BookingChooseBarberInstagramInfoArgs(barber))
        }
    }

    /**
     * The list is opened right away as the flow's first effect.
     */
    fun init(shop: Shop): Upd<State, Effekt<Deps, Msg>> = Upd(State(shop), setOf(Effects.openSelection(shop)))

    /**
     * Every branch keeps the state as it is and returns exactly one effect.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.SelectionOutput -> when (val output = msg.output) {
            is BookingChooseBarberSelection.Output.BarberSelected -> Upd(state, setOf(Effects.NotifyParent(Output.BarberSelected(output.barber))))
            is BookingChooseBarberSelection.Output.UnlockRequested -> Upd(state, setOf(Effects.openUnlock(output.barber)))
            is BookingChooseBarberSelection.Output.InstagramRequested -> Upd(state, setOf(Effects.openInstagram(output.barber)))
            // Back from the list leaves the barber step through the parent.
            BookingChooseBarberSelection.Output.Back -> Upd(state, setOf(Effects.NotifyParent(Output.Back)))
        }
        // The barber unlocked is the one the customer books with.
        is Msg.UnlockOutput -> when (val output = msg.output) {
            is BookingChooseBarberUnlock.Output.UnlockBarber ->
                Upd(state, setOf(Effects.NotifyParent(Output.BarberSelected(SelectedBarberInfo.WithBarber(output.barber)))))
        }
    }

    /**
     * The router is whatever the scope binds under the FlowNavigation name.
     */
    class Deps(
        val shop: Shop,
        val router: AppointmentDetailsDependencies,
        val parentListener: ParentListener,
    )
}

/**
 * Shop and parent listener are fetched by type and the router by its named binding, in constructor
 * order.
 */
class `BookingChooseBarberFlow$Deps__Factory` : BookingFactory<BookingChooseBarberFlow.Deps>({
    BookingChooseBarberFlow.Deps(it.get(), it.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name), it.get())
})
