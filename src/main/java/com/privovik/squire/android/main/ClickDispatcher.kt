/*
 * Routes a click to one of two actions, picked by the integer type. Type 0 treats host, first and
 * second as MainActivity, a foreground notification and its view binding. Any other type treats
 * them as a CustomTipView, its TipViewsController and a TipInfo. The casts rely on the caller
 * pairing each type with matching objects.
 */
package com.privovik.squire.android.main

import android.view.KeyEvent
import android.view.View
import com.privovik.squire.data.notifications.SquireForegroundNotification
import com.privovik.squire.databinding.ViewNotificationBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.cart.v2.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.view.CustomTipView

/**
 * Click listener shared by the foreground notification of [MainActivity] and the custom tip view;
 * [type] selects the action.
 */
class ClickDispatcher(
    private val host: KeyEvent.Callback,
    private val first: Any,
    private val second: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = host as MainActivity
                val notification = first as SquireForegroundNotification
                val binding = second as ViewNotificationBinding
                // Sends the click to the view model, then unhooks the listener so later taps
                // cannot send it again, then dismisses the banner; the activity's drag listener
                // must already be set.
                activity.viewModel.dispatch(Main.Msg.OnSquireForegroundNotificationClicked(notification))
                binding.notificationContainer.setOnClickListener(null)
                activity.dragToDismissTouchListener!!.dismiss()
            }
            else -> {
                val customTipView = host as CustomTipView
                val controller = first as TipViewsController
                val tipInfo = second as TipInfo
                // A focused custom tip is committed; otherwise the selection is cleared by passing
                // null.
                if (customTipView.state == CustomTipView.State.Focused) {
                    customTipView.clearFocusState()
                    controller.applyCustomTip(tipInfo)
                } else {
                    controller.onTipSelected.invoke(null)
                }
            }
        }
    }
}
