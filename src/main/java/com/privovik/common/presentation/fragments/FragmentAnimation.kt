package com.privovik.common.presentation.fragments

import androidx.annotation.AnimRes
import com.privovik.common.presentation.R

/**
 * Plain fragment-transaction animations (see FragmentTransaction.setCustomAnimations).
 */
sealed class FragmentAnimation(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int,
) {
    /** Slides up over the current screen, which stays in place, and slides back down. */
    object Modal : FragmentAnimation(R.anim.fw_slide_in_bottom, R.anim.fw_hold, R.anim.fw_hold, R.anim.fw_slide_out_bottom)
}
