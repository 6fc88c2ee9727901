package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.MapViewInitializer
import javax.inject.Provider
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * Hosts the location step's screens; its view model is their parent listener. Its map container,
 * over them, takes a map that expands.
 */
class BookingChooseLocationFlowFragment : FlowContainerFragment<BookingChooseLocationFlow.State, BookingChooseLocationFlow.Msg, BookingChooseLocationFlow.Deps>(
    R.layout.fragment_booking_choose_location_flow,
) {
    /** The booking flow's map listener, which this flow's scope hides behind its own. */
    class BookingFlowMapListener(val listener: BookingMap.GlobalParentListener)

    val viewModel: BookingChooseLocationFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseLocationFlowViewModel::class.java]
    }

    override val modules: Array<Module>
        get() = super.modules + module {
            bind<BookingFlowMapListener>().toProviderInstance(Provider { BookingFlowMapListener(scope.parentScope.getInstance(BookingMap.GlobalParentListener::class.java)) })
            bind<BookingChooseLocation.ParentListener>().toProviderInstance(Provider { viewModel })
            bind<BookingAboutLocation.ParentListener>().toProviderInstance(Provider { viewModel })
            bind<BookingMap.ParentListener>().toProviderInstance(Provider { viewModel })
            bind<BookingMap.GlobalParentListener>().toProviderInstance(Provider { viewModel })
        }

    override fun viewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The maps of the list and of about a location start faster once one was made
        MapViewInitializer(scope.getInstance(CurrentActivityWatcher::class.java)).initializeMap()
    }
}
