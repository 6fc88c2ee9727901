package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.LifecycleOwner
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The barber home's row types, assembled from their inflaters, matchers and setups; the video row
 * plays while [lifecycleOwner] is resumed.
 */
fun homeBarberDelegates(lifecycleOwner: LifecycleOwner, onAppointmentClick: (Any) -> Unit, onMoreClick: () -> Unit): Array<AdapterDelegate<List<Any>>> = arrayOf(
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemBarberPrimaryAppointmentBinding>(
        BarberPrimaryAppointmentInflater, BarberPrimaryAppointmentMatcher(), block = BarberPrimaryAppointmentSetup(onAppointmentClick)
    ),
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemBarberAdditionalAppointmentBinding>(
        BarberAdditionalAppointmentsInflater, BarberAdditionalAppointmentsMatcher(), block = BarberAdditionalAppointmentsSetup(onAppointmentClick)
    ),
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemBarberMoreAppointmentsBinding>(
        BarberMoreAppointmentsInflater, BarberMoreAppointmentsMatcher(), block = BarberMoreAppointmentsSetup(onMoreClick)
    ),
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemHomeBarberBlockedDescriptionBinding>(
        BlockedBarberDescriptionInflater, BlockedBarberDescriptionMatcher(), block = BlockedBarberDescriptionSetup
    ),
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemHomeBarberWorkShowcaseBinding>(
        HomeBarberShowcaseInflater, HomeBarberShowcaseMatcher(), block = HomeBarberShowcaseSetup
    ),
    adapterDelegateViewBinding<Any, Any, com.privovik.squire.databinding.ItemBarberVideoTextBinding>(
        HomeBarberVideoTextInflater, HomeBarberVideoTextMatcher(), block = HomeBarberVideoTextSetup(lifecycleOwner)
    ),
)
