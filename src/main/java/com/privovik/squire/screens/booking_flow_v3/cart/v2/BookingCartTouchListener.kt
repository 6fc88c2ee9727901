package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * [BookingCartV2BottomSheetFragment] Touch listener
 *
 * On touch down the previous pressed job is cancelled and a new one is started;
 * on touch up or cancel the released work is launched.
 */
 class BookingCartTouchListener(private val fragment: BookingCartV2BottomSheetFragment, private val binding: FragmentBookingCartV2Binding): View.OnTouchListener {
  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    return when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // Cancelling first keeps at most one pressed job running when a new press arrives before
        // the last finishes.
        fragment.touchJob?.cancel()
        fragment.touchJob = fragment.lifecycleScope.async { fragment.onTouchPressed(binding) }
        // Returning true claims the gesture so the matching UP or CANCEL reaches this listener.
        true
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // Release work is not tied to touchJob, so it may run while the pressed job is still
        // active.
        fragment.lifecycleScope.launch { fragment.onTouchReleased(binding, event) }
        true
      }
      else -> false
    }
  }
}
