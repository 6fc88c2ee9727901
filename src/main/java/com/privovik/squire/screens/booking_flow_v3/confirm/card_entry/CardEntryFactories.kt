/*
 * Factories that build card entry's dependencies and view model, with each argument resolved from
 * the booking scope by type.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import com.github.terrakok.cicerone.Router
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.mvu.FlowNavigation

class `CardEntry$Deps__Factory` : BookingFactory<CardEntry.Deps>({
    /**
     * Router is fetched under the FlowNavigation qualifier's name, not by type alone.
     */
    CardEntry.Deps(it.get(), it.get(), it.get(), it.get(), it.getInstance(Router::class.java, FlowNavigation::class.java.name))
})

class CardEntryViewModel__Factory : BookingFactory<CardEntryViewModel>({ CardEntryViewModel(it.get(), it.get()) })
