/*
 * Lets code written against TipViewBinding drive the tip views of an appointment cart item; each
 * member returns a view of the generated layout binding.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.squire.databinding.ItemBookingCartV2AppointmentBinding

/**
 * Adapts our appointment-specific UI to the universal tip view binding interface.
 */
internal class AppointmentTipBinding(val binding: ItemBookingCartV2AppointmentBinding) : TipViewBinding {
    /**
     * The whole item root serves as the tip section.
     */
    override fun tipSection() = binding.root
    override fun tipValue() = binding.tipInfoTextValue
    override fun changeTipButton() = binding.tipInfoTooltipButton
    override fun tipHintContainer() = binding.tipInfoContainer
    override fun tipsContainer() = binding.tipChangeContainer
}
