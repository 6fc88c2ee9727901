package com.privovik.common.presentation.fragments

import android.view.Gravity
import androidx.transition.Slide
import androidx.transition.Transition

/**
 * The four androidx transitions of a fragment, set by the navigator when it shows the fragment.
 */
class FragmentTransition(
    val enterTransition: Transition?,
    val exitTransition: Transition?,
    val reenterTransition: Transition?,
    val returnTransition: Transition?,
) {
    companion object {
        /** Slides in from the end over the previous screen, which is held until it is covered. */
        fun standard() = FragmentTransition(
            enterTransition = Slide(Gravity.END),
            exitTransition = HoldBackground(),
            reenterTransition = HoldBackground(),
            returnTransition = Slide(Gravity.END),
        )

        fun none() = FragmentTransition(null, null, null, null)
    }
}
