/*
 * Shows one appointment of the reviews and turns taps into ApptReviews messages, leaving every
 * decision to update. The arguments enter the screen's Toothpick scope through modules, where the
 * Deps factory reads them. The view model built on that scope runs update, and render receives
 * each new state. The five star views are created in code on each onViewCreated, each tied to its
 * fixed rating.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.formatSpecificTime
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentApptReviewsBinding
import com.privovik.squire.screens.appt_reviews.main.adapter.ActionClickListener
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The appointment reviews: the appointment to rate over a row of five stars; a tap rates it. */
class ApptReviewsFragment : EffektFragment<ApptReviews.State, ApptReviews.Msg, ApptReviews.Deps>(R.layout.fragment_appt_reviews) {

    /**
     * Must be set by newInstance before the fragment is added, because modules reads it when the
     * scope is built.
     */
    private var args: ApptReviewsArgs by FragmentArgumentDelegate()

    /**
     * Created on first use; LazyThreadSafetyMode.NONE assumes it is only touched on the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), ApptReviewsViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment -> FragmentApptReviewsBinding.bind(fragment.requireView()) }

    /**
     * Binding the arguments here is what lets the Deps factory's getInstance of ApptReviewsArgs
     * succeed.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(ApptReviewsArgs::class.java).toInstance(args) })

    override fun createViewModel() = viewModel

    override val animation: FragmentAnimation = FragmentAnimation.Modal

    /**
     * The back button closes the same way as the close button, so the parent hears Closed either
     * way.
     */
    override val backButtonCallback: (() -> Unit) get() = { dispatch(ApptReviews.Msg.CloseClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(ApptReviews.Msg.CloseClicked) }
        // Index i gives rating i + 1, so the first star rates 1 and the fifth rates 5.
        listOf(R.id.appt_reviews_star1, R.id.appt_reviews_star2, R.id.appt_reviews_star3, R.id.appt_reviews_star4, R.id.appt_reviews_star5).forEachIndexed { i, starId ->
            val rating = i + 1
            // A width of 0 with weight 1 gives each star an equal share of the row.
            binding.stars.addView(
                TextView(requireContext()).apply {
                    id = starId
                    text = "☆"
                    textSize = 32f
                    setOnClickListener(ActionClickListener({ dispatch(ApptReviews.Msg.RatingClicked(rating)) }, 0))
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
            )
        }
    }

    override fun render(state: ApptReviews.State) {
        val appointment = state.appointment
        // When there is no barber name, the shop's name takes its place in the text.
        binding.appointment.text = getString(
            R.string.appt_reviews_appointment, appointment.serviceNames.joinToString(), appointment.barberName ?: appointment.shopName,
            formatDate(appointment.startTime.zonedDateTime), formatSpecificTime(appointment.startTime, 8).resolve(requireContext()),
        )
        // update drops RatingClicked while isSending is true, whatever the row's enabled flag.
        binding.stars.isEnabled = !state.isSending
    }

    companion object {
        fun newInstance(args: ApptReviewsArgs) = ApptReviewsFragment().also { it.args = args }
    }
}
