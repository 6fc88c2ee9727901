/*
 * Runs when the row leaves the window and removes its observer, so the owner's pause and resume
 * events no longer reach this row's video.
 */
package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.LifecycleOwner

class HomeBarberVideoTextDetach(
    val lifecycleOwner: LifecycleOwner,
    val observer: HomeBarberVideoTextLifecycleObserver,
) : () -> Unit {
    override fun invoke() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
