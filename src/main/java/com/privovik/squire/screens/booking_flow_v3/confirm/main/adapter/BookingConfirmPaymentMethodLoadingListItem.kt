/*
 * Placeholder list item for the loading state of the payment methods; it carries only a
 * decoration, which defaults to BottomGap.DEFAULT and is exposed through items.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.BottomGap

class BookingConfirmPaymentMethodLoadingListItem(
    override var decoration: Decoration = BottomGap.DEFAULT,
) : SquireListItem, HasDecoration {
    override val items
        get() = listOf(decoration)

    override fun isSameType(item: SquireListItem): Boolean {
        return item is BookingConfirmPaymentMethodLoadingListItem
    }

    /**
     * The class doesn't override equals, so this is identity: any other instance, even an
     * identical one, counts as a changed value.
     */
    override fun isSameValue(item: SquireListItem): Boolean {
        return this == item
    }

    override fun applyDecorations(startRef: ArrayList<SquireListItem>) {
        // Explicitly chooses HasDecoration's implementation of applyDecorations.
        super<HasDecoration>.applyDecorations(startRef)
    }
}
