package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding

/**
 * Adapts our thank you card UI to the universal tip view binding interface
 */
internal class ThankYouTipBinding(val binding: ItemBookingThankYouTipChangeBinding) : TipViewBinding {
    /**
     * Each member forwards to the same-named view of the generated layout binding, so the layout
     * must declare these ids.
     */
    override val root = binding.root
    override val tipInfoText = binding.tipInfoTextValue
    override val tipInfoButton = binding.tipInfoTooltipButton

    override fun getTipInfoContainer() = binding.tipInfoContainer
    override fun getTipChangeContainer() = binding.tipChangeContainer
}
