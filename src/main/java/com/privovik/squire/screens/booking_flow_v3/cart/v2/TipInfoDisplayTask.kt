package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo

/**
 * Binds [info] to the tip views of [controller].
 */
internal class TipInfoDisplayTask(
  private val controller: TipViewsController,
  private val info: TipInfo
) : Runnable {
  override fun run() {
    // The info is fixed at construction, whenever the task runs.
    controller.bindTipViews(info)
  }
}
