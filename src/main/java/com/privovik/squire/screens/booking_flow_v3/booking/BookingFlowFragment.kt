/*
 * Hosts the booking flow. The fragment adds BookingFlowModule to its modules and gets
 * BookingFlowViewModel through a ViewModelProvider whose factory is built on the fragment's scope.
 * On a fresh start it also adds one cart sheet. While the view lives, it copies toolbar inputs
 * from the scoped ToolbarInputs flow into the title and progress bar. render only shows or hides
 * the error text.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartBottomSheetFragment
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2BottomSheetFragment
import kotlinx.coroutines.launch
import navigation.AppointmentDetailsDependencies
import toothpick.config.Module

/**
 * The booking flow's container: its steps open in the container under a toolbar the steps set
 * (title, progress), the cart sheet over them (v2 with group appointments on). Its view model is
 * every step's parent listener.
 */
class BookingFlowFragment : FlowContainerFragment<BookingFlow.State, BookingFlow.Msg, BookingFlow.Deps>(R.layout.fragment_booking_flow) {

    var args: BookingFlowArgs by FragmentArgumentDelegate()

    /**
     * Must be set before onViewCreated, which reads it to choose the cart sheet; reading an unset
     * lateinit throws.
     */
    lateinit var configProvider: ConfigProvider

    lateinit var parentRouter: AppointmentDetailsDependencies

    /**
     * Built on first access without locking, so it is meant for main-thread use only. The provider
     * keeps one instance for this fragment across configuration changes.
     */
    val viewModel: BookingFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingFlowViewModel::class.java]
    }

    /**
     * BookingFlowModule gets this fragment, alongside whatever modules the parent supplies.
     */
    override val modules: Array<Module>
        get() = super.modules + BookingFlowModule(this)

    override fun viewModel() = viewModel

    /** Every child step's parent listener. */
    fun parentListener(): BookingFlowViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.bookingBack).setOnClickListener(BackClickListener(this, 0))
        // After recreation the child fragment manager restores the sheet it already holds, so
        // adding one here again would stack a second sheet.
        if (savedInstanceState == null) {
            // Read once per fresh start: a restored sheet keeps its version even if the flag has
            // changed since.
            val cart = if (FeatureConfig.groupAppointments.isEnabled(configProvider)) BookingCartV2BottomSheetFragment() else BookingCartBottomSheetFragment()
            childFragmentManager.beginTransaction().add(R.id.bookingCartContainer, cart).commit()
        }
        val title = view.requireViewById<TextView>(R.id.bookingTitle)
        val progress = view.requireViewById<ProgressBar>(R.id.bookingProgress)
        // Taken from the flow scope, where the steps post title and progress changes.
        val toolbarInputs = scope.getInstance(BookingFlow.ToolbarInputs::class.java)
        // Tied to the view lifecycle: collection stops when the view is destroyed and starts again
        // with the next onViewCreated. A null title clears the text. Progress is a fraction that
        // is truncated to a percent, so 0.375 becomes 37.
        viewLifecycleOwner.lifecycleScope.launch {
            toolbarInputs.flow.collect { input ->
                when (input) {
                    is BookingFlow.ToolbarInput.UpdateTitle -> title.text = input.title?.resolve(requireContext())
                    is BookingFlow.ToolbarInput.UpdateProgress -> progress.progress = (input.progress * 100).toInt()
                }
            }
        }
    }

    /**
     * Looks the view up on every render; requireView throws if no view exists. A null error clears
     * the text and hides the view.
     */
    override fun render(state: BookingFlow.State) {
        val error = requireView().requireViewById<TextView>(R.id.bookingError)
        error.text = state.error?.resolve(requireContext())
        error.visibility = if (state.error != null) View.VISIBLE else View.GONE
    }
}
