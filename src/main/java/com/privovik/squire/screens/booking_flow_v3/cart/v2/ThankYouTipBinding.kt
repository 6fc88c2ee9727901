package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding

/**
 * Adapts our thank you card UI to the universal tip view binding interface
 */
internal class ThankYouTipBinding(val binding: ItemBookingThankYouTipChangeBinding) : TipViewBinding {
    /**
     * Each member forwards to a view of the generated layout binding, so the layout must declare
     * these ids.
     */
    override fun tipSection() = binding.root
    override fun tipValue() = binding.tipInfoTextValue
    override fun changeTipButton() = binding.tipInfoTooltipButton

    override fun tipHintContainer() = binding.tipInfoContainer
    override fun tipsContainer() = binding.tipChangeContainer
}
