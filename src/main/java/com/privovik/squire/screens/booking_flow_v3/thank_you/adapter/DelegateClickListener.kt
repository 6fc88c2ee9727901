/*
 * Routes clicks from list rows to the matching action, using a fixed case index chosen when the
 * listener is made. One instance is built per holder and case, and it keeps the holder rather than
 * the item. Because the item is cast only inside onClick, the holder's item at the time of the tap
 * is the one used. Case 0 works on the holder's view binding instead of its item, so it never
 * reads the item.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.View
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.privovik.squireui.list.delegates.ButtonListItem
import com.privovik.squireui.list.delegates.CheckboxListItem
import com.privovik.squireui.list.delegates.ErrorListItem
import com.privovik.squireui.list.delegates.HeaderListItem
import com.privovik.squireui.list.delegates.SecondaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.SecondaryButtonListItem
import com.privovik.squireui.list.delegates.inputs.DateLabelInputListItem
import com.privovik.squireui.list.delegates.inputs.ListInputListItem
import com.privovik.squireui.list.delegates.inputs.RichInputListItem
import com.privovik.squireui.list.delegates.inputs.StringLabelInputListItem
import com.privovik.squireui.list.delegates.inputs.TextLabelInputListItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * caseIndex picks both the branch and the type that the holder's binding or item is cast to, so it
 * must match the kind of row the holder shows.
 */
class DelegateClickListener(val holder: AdapterDelegateViewBindingViewHolder<*, *>, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Cases 1-11 hand the row's id (and a date row's value) to the item's own click listener.
        when (caseIndex) {
            // Toggles the taxes and fees row between the collapsed and expanded states of its root
            // layout.
            0 -> {
                val b = holder.binding as ItemBookingThankYouTaxesAndFeesBinding
                // The alpha of feesDetails serves as the state: any value above zero counts as
                // expanded, even partway through a transition, so a tap then collapses the row.
                if (b.feesDetails.alpha > 0.0f) {
                    b.rootView.transitionToState(R.id.collapsed)
                } else {
                    b.rootView.transitionToState(R.id.expanded)
                }
            }
            // A holder with a different item type throws ClassCastException.
            1 -> {
                (holder.item as ButtonListItem).run { onClick(id) }
            }
            2 -> {
                (holder.item as CheckboxListItem).run { onClick(id) }
            }
            3 -> {
                (holder.item as ErrorListItem).run { onClick(id) }
            }
            4 -> {
                (holder.item as HeaderListItem).run { onClick(id) }
            }
            5 -> {
                (holder.item as SecondaryButtonIndicatorListItem).run { onClick(id) }
            }
            6 -> {
                (holder.item as SecondaryButtonListItem).run { onClick(id) }
            }
            // Only the date row passes a second argument, its current value, along with the id.
            7 -> {
                (holder.item as DateLabelInputListItem).run { onClick(id, value) }
            }
            8 -> {
                (holder.item as ListInputListItem).run { onClick(id) }
            }
            9 -> {
                (holder.item as RichInputListItem).run { onClick(id) }
            }
            // Index 11, any index above it and any negative index all fall to the else branch,
            // which treats the item as a TextLabelInputListItem.
            10 -> {
                (holder.item as StringLabelInputListItem).run { onClick(id) }
            }
            else -> {
                (holder.item as TextLabelInputListItem).run { onClick(id) }
            }
        }
    }
}
