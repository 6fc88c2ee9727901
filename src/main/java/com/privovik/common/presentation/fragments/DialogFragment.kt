package com.privovik.common.presentation.fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A screen shown over the current one that a tap outside its content closes, unless
 * [closeOnClick] is off.
 */
abstract class DialogFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    open var closeOnClick: Boolean = true

    open fun close() {
        parentFragmentManager.popBackStack()
    }
}
