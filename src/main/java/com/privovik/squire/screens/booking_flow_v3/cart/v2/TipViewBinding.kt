package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squire.databinding.ItemBookingCartV2AppointmentBinding
import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding

/**
 * The tip views a [TipViewsController] drives, whichever layout holds them (the cart's appointment
 * card, the thank-you card): the hint with the chosen tip and its change button, and the row of
 * tip choices.
 */
interface TipViewBinding {
    fun tipsContainer(): LinearLayout
    fun tipHintContainer(): View
    fun tipValue(): TextView
    fun tipSection(): View
    fun changeTipButton(): View

    /** Where the tip's tooltip points (ClickHandler kind 13): the chosen tip's value. */
    fun anchorView(): View = tipValue()
}

fun ItemBookingCartV2AppointmentBinding.toTipViewBinding(): TipViewBinding = AppointmentTipBinding(this)

fun ItemBookingThankYouTipChangeBinding.toTipViewBinding(): TipViewBinding = ThankYouTipBinding(this)
