/*
 * Hosts the barber flow's screens. Its view model is offered to them through the DI scope as the
 * parent listener of both the list and the unlock sheet.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import javax.inject.Provider
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/** Hosts the barber step's screens (the list, its sheets); its view model is their parent listener. */
class BookingChooseBarberFlowFragment : FlowContainerFragment<BookingChooseBarberFlow.State, BookingChooseBarberFlow.Msg, BookingChooseBarberFlow.Deps>(R.layout.fragment_account_flow) {

    /**
     * Set through newInstance and bound for the child screens in modules.
     */
    var shop: Shop by FragmentArgumentDelegate()

    val viewModel: BookingChooseBarberFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseBarberFlowViewModel::class.java]
    }

    override val modules: Array<Module>
        get() = super.modules + module {
            bind<Shop>().toInstance(shop)
            // Both providers return the same lazily made view model, so the list and the unlock
            // sheet report to one loop. The view model is created only when a child first asks for
            // it.
            bind<BookingChooseBarberSelection.ParentListener>().toProviderInstance(Provider { viewModel })
            bind<BookingChooseBarberUnlock.ParentListener>().toProviderInstance(Provider { viewModel })
        }

    override fun viewModel() = viewModel

    companion object {
        /**
         * Sets the shop that modules later binds for the child screens.
         */
        fun newInstance(shop: Shop) = BookingChooseBarberFlowFragment().also { it.shop = shop }
    }
}
