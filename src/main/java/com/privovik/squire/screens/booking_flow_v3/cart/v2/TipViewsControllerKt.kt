package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.google.android.material.card.MaterialCardView

/**
 * Sets the checked state of the card.
 *
 * The card is enabled and made checkable while the state is applied, so that a disabled card
 * can be checked too. Its previous enabled state is restored afterwards.
 */
internal fun MaterialCardView.setCheckedState(checked: Boolean) {
    val wasEnabled = isEnabled
    isEnabled = true
    isCheckable = true
    // Must follow both assignments above: the card only toggles while it is checkable and enabled.
    isChecked = checked
    isEnabled = wasEnabled
}
