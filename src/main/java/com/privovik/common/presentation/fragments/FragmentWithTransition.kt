package com.privovik.common.presentation.fragments

/**
 * A fragment that says how the navigator brings it in: transitions normally, [animation] once the
 * device has reported low memory during a transition.
 */
interface FragmentWithTransition {
    val animation: FragmentAnimation?
    val transitions: FragmentTransition
}
