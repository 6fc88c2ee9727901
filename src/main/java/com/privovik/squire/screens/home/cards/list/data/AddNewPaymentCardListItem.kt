/*
 * Defines the list entry for the add-new-card row, which carries only an id and replaceable
 * decorations, with no card data.
 */
package com.privovik.squire.screens.home.cards.list.data

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class AddNewPaymentCardListItem(
    override val id: String,
    override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations
