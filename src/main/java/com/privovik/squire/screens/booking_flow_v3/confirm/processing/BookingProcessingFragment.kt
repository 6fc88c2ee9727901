package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R

/** The checkout in progress: a loader, and the reason when it failed. */
class BookingProcessingFragment :
    EffektFragment<BookingProcessing.State, BookingProcessing.Msg, BookingProcessing.Deps>(R.layout.fragment_booking_processing) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingProcessingViewModel::class.java]
    }

    override fun viewModel() = viewModel

    override fun render(state: BookingProcessing.State) {
        val view = requireView()
        view.requireViewById<View>(R.id.processingLoader).visibility = if (state.isProcessing) View.VISIBLE else View.GONE
        view.requireViewById<TextView>(R.id.processingError).text = state.error?.resolve(requireContext())
    }
}
