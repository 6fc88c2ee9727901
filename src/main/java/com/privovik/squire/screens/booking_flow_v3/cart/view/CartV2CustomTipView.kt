package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.privovik.squire.databinding.ItemBookingCartTipCustomBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener
import com.google.android.material.card.MaterialCardView

/** The cart v2's custom tip field: the keyboard's done key taps its confirm button (the editor listener's case 2). */
class CartV2CustomTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    val binding = ItemBookingCartTipCustomBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.input.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(this, 2))
    }
}
