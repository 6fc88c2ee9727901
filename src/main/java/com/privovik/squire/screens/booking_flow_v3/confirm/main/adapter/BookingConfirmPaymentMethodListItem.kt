package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * A way to pay on the confirmation: a card ([paymentMethod]), or with none the row that adds a new
 * card. The checkmark shows on the selected row; an editable row's edit changes its card.
 */
data class BookingConfirmPaymentMethodListItem(
    override val id: String,
    val title: Text,
    val icon: Image,
    val checkmarkImage: Image,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isEditable: Boolean,
    val paymentMethod: PaymentMethod?,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations
