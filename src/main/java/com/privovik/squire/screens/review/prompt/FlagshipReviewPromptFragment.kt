/*
 * Hosts the review prompt screen by handing its own layout and views to ReviewPromptFragment,
 * which drives them. It also builds the module that supplies the prompt's dependencies. Those
 * dependencies come from the activity's scope, so that scope must already hold them when the
 * module asks.
 */
package com.privovik.squire.screens.review.prompt

import com.privovik.common.presentation.fragments.getScopeFromActivity
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentReviewPromptBinding
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.buttons.CloseButton
import com.privovik.squireui.buttons.PrimaryButton
import com.google.android.material.textview.MaterialTextView
import com.squire.review_prompt.ReviewPromptFragment
import dependencies.AppointmentDetailsDependencies
import reviewprompt.ReviewPromptModule

class FlagshipReviewPromptFragment : ReviewPromptFragment(R.layout.fragment_review_prompt) {

    override fun createReviewPromptModule(): ReviewPromptModule {
        // Each provider is a lambda, so the activity-scope lookup runs only when the module calls
        // it, not when the module is built. The appointment-details dependencies are fetched under
        // the canonical class name of FlowNavigation as a qualifier, so a plain unnamed binding of
        // that type would not be found.
        return ReviewPromptModule(
            getAppointmentDetailsDepsProvider = { getScopeFromActivity().getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.canonicalName) },
            getInAppReviewHelperProvider = { getScopeFromActivity().getInstance(InAppReviewHelper::class.java) }
        )
    }

    /**
     * The view properties read from the binding on every access rather than caching views, so they
     * reflect whatever binding is current.
     */
    override val closeButton: CloseButton
        get() = binding.close

    override val loveItButton: PrimaryButton
        get() = binding.loveItButton

    override val needsWorkButton: MaterialTextView
        get() = binding.needsWorkButton

    private val binding by viewBindingFragment<FragmentReviewPromptBinding>(FragmentReviewPromptBinding::bind)

    companion object
}
