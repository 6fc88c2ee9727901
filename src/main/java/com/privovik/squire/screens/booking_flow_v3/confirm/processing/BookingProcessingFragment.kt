/*
 * Shows the checkout state: a loader while a checkout runs and any failure text. It also publishes
 * whether back may be taken.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.view.View
import app.ui.ClickHandler
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R

/** The checkout in progress: a loader, and the reason when it failed. */
class BookingProcessingFragment :
    EffektFragment<BookingProcessing.State, BookingProcessing.Msg, BookingProcessing.Deps>(R.layout.fragment_booking_processing) {

    /**
     * Not synchronized, so it must first be touched from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingProcessingViewModel::class.java]
    }

    override fun viewModel() = viewModel

    /** Whether back may leave the screen: not while the checkout runs. */
    var canGoBack = false
        private set

    /**
     * Each back press builds a new handler for the current view; requireView throws if the view is
     * gone.
     */
    override val backButtonCallback: (() -> Unit) get() = { ClickHandler(this, 21).onClick(requireView()) }

    override fun render(state: BookingProcessing.State) {
        canGoBack = !state.isProcessing
        val view = requireView()
        view.requireViewById<View>(R.id.processingLoader).visibility = if (state.isProcessing) View.VISIBLE else View.GONE
        // A null error sets null text, which clears the message from an earlier failure.
        view.requireViewById<TextView>(R.id.processingError).text = state.error?.resolve(requireContext())
    }
}
