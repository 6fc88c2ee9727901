/*
 * Defines the services step's state, messages, outputs and effects. LoadServices fetches the
 * services and answers with ServicesLoaded. The user's checks are kept as ids in selectedIds.
 * NotifyParent hands an Output, either the selected services or Back, to the ParentListener.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import kotlinx.parcelize.Parcelize

/**
 * The services step: the services of the shop (or of the chosen barber), checked one or more, and
 * continue with those.
 */
object BookingChooseService {

    @Parcelize
    data class State(
        val args: BookingChooseServiceArgs,
        val services: List<Service>? = null,
        val selectedIds: List<String> = emptyList(),
    ) : Parcelable {
        /**
         * Services stay null until a load answers, and that null is what the fragment shows as
         * loading rows.
         */
        val isLoading: Boolean get() = services == null
        /**
         * Follows the order of selectedIds and drops any id that no loaded service has; it is
         * empty while services are loading.
         */
        val selected: List<Service> get() = selectedIds.mapNotNull { id -> services?.firstOrNull { it.id == id } }
    }

    sealed class Msg {
        data class ServicesLoaded(val result: Try<List<Service>>) : Msg()
        data class OnServiceClicked(val serviceId: String) : Msg()
        data object OnContinueClicked : Msg()
        data object OnBackClicked : Msg()
    }

    sealed class Output {
        data class ServicesSelected(val services: List<Service>) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseServiceOutput(output: Output)
    }

    object Effects {
        /** The barber's services, or the shop's for any barber. */
        data class LoadServices(val args: BookingChooseServiceArgs) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val barber = (args.barber as? SelectedBarberInfo.WithBarber)?.barber
            /**
             * A WithBarber selection loads that barber's services at the shop, and any other
             * selection loads all of the shop's services; both calls pass the shop's currency.
             */
            Msg.ServicesLoaded(
                if (barber != null) deps.servicesRepository.fetchBarberServices(barber.id, args.shop.id, args.shop.currency)
                else deps.servicesRepository.fetchShopServices(args.shop.id, args.shop.currency)
            )
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onBookingChooseServiceOutput(output)
        })
    }

    /**
     * Built by the fragment's module from its args and three instances from the scope.
     */
    class Deps(
        val args: BookingChooseServiceArgs,
        val servicesRepository: ServicesRepository,
        val parentListener: ParentListener,
        val alerts: AlertShower.Inputs,
    )
}
