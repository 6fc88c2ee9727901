/*
 * Shows the services step and feeds its clicks to BookingChooseService as messages. A Toothpick
 * module binds Deps to a provider that reads the fragment's args and takes the repository, the
 * parent listener and the alert inputs from the scope when Deps are asked for. render shows four
 * placeholder rows until the services load, then one checkable row per service. It enables
 * continue only when something is selected.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceAddonsTitleDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceAvailableServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceCategoryFilterDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceMainServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import javax.inject.Provider
import toothpick.config.Module

/** The services step of the booking flow. */
class BookingChooseServiceFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_service) {

    /**
     * Must be set before Deps are requested, since the provider reads it; newInstance sets it
     * right after construction.
     */
    var args: BookingChooseServiceArgs by FragmentArgumentDelegate()

    /**
     * The lazy is unsynchronized, so the ViewModel is looked up once, on first use, through
     * ViewModelProvider with this fragment's scope.
     */
    val viewModel: BookingChooseServiceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseServiceViewModel::class.java]
    }

    override fun createViewModel() = viewModel

    private val binding by viewBindingFragment(FragmentBookingChooseServiceBinding::bind)

    /**
     * Back is dispatched as OnBackClicked, so the update decides what happens next.
     */
    override val backButtonCallback: () -> Unit
        get() = { dispatch(Msg.OnBackClicked) }

    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                // The provider runs on each request for Deps, so every lookup builds a new Deps
                // with the args current at that time.
                bind(Deps::class.java).toProviderInstance(Provider {
                    Deps(
                        args = args,
                        servicesRepository = scope.getInstance(ServicesRepository::class.java),
                        parentListener = scope.getInstance(BookingChooseService.ParentListener::class.java),
                        alerts = scope.getInstance(AlertShower.Inputs::class.java),
                    )
                })
            }
        })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only available-service rows dispatch a click, carrying their service id; any other row
        // passed here is ignored.
        val onClick: (Any) -> Unit = { item -> (item as? BookingChooseServiceAvailableServiceItem)?.let { dispatch(Msg.OnServiceClicked(it.id)) } }
        binding.serviceList.setDelegates(
            bookingChooseServiceMainServiceDelegate(onClick),
            bookingChooseServiceLoadingDelegate(),
            bookingChooseServiceCategoryFilterDelegate { },
            bookingChooseServiceAvailableServiceDelegate(onInfoClick = { }, onClick = onClick),
            bookingChooseServiceAddonsTitleDelegate(),
        )
        binding.continueButton.setOnClickListener { dispatch(Msg.OnContinueClicked) }
    }

    override fun render(state: State) {
        // Each service becomes a row that is checked when its id is in selectedIds, with its
        // duration given in minutes through the string resource. While services are null, four
        // loading rows with ids LOADING_0 to LOADING_3 stand in.
        val items = state.services?.map { service ->
            BookingChooseServiceAvailableServiceItem(
                id = service.id,
                name = service.name,
                description = service.description,
                duration = getString(R.string.booking_service_duration, service.duration.toMinutes()),
                price = service.cost,
                isChecked = service.id in state.selectedIds,
                isHighlighted = false,
            )
        } ?: List(4) { BookingChooseServiceLoadingItem("LOADING_$it") }
        binding.serviceList.setItems(items, null)
        // Continue stays disabled until at least one service is checked.
        binding.continueButton.isEnabled = state.selectedIds.isNotEmpty()
    }

    companion object {
        /**
         * Creates the fragment with args already set, before it is attached.
         */
        fun newInstance(args: BookingChooseServiceArgs) = BookingChooseServiceFragment().also { it.args = args }
    }
}
