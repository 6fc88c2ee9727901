/*
 * Holds what a payment card row shows and acts on: id, icon, text, the underlying card, selection
 * state and decorations.
 */
package com.privovik.squire.screens.home.cards.list.data

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.DeletableItem
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Rows are deletable unless a caller passes isDeletingEnabled = false, and decorations can be
 * reassigned after construction.
 */
data class PaymentCardListItem(
    override val id: String,
    val icon: Image,
    val text: Text,
    val paymentCard: PaymentCard,
    val selected: Boolean,
    override var decorations: List<Decoration>,
    override val isDeletingEnabled: Boolean = true,
) : SquireUniqueListItem(), HasDecorations, DeletableItem
