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
import lb.b_2

/**
 * caseIndex fixes which list item type the holder's item is cast to on click. A mismatched index
 * fails with ClassCastException.
 */
class DelegateClickListener(val holder: b_2, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every branch except the first has no click callback attached, so a click fails
        when (caseIndex) {
            0 -> {
                val b = holder.u as ItemBookingThankYouTaxesAndFeesBinding
                // feesDetails alpha stands in for the current state. Any value above zero
                // transitions to collapsed; exactly zero transitions to expanded.
                if (b.feesDetails.alpha > 0.0f) {
                    b.rootView.K(R.id.collapsed)
                } else {
                    b.rootView.K(R.id.expanded)
                }
            }
            // The cast runs first, so a holder with a different item type throws
            // ClassCastException before reaching the NullPointerException.
            1 -> {
                (holder.u() as ButtonListItem).id
                throw NullPointerException()
            }
            2 -> {
                (holder.u() as CheckboxListItem).id
                throw NullPointerException()
            }
            3 -> {
                (holder.u() as ErrorListItem).id
                throw NullPointerException()
            }
            4 -> {
                (holder.u() as HeaderListItem).id
                throw NullPointerException()
            }
            5 -> {
                (holder.u() as SecondaryButtonIndicatorListItem).id
                throw NullPointerException()
            }
            6 -> {
                (holder.u() as SecondaryButtonListItem).id
                throw NullPointerException()
            }
            7 -> {
                (holder.u() as DateLabelInputListItem).id
                (holder.u() as DateLabelInputListItem).value
                throw NullPointerException()
            }
            8 -> {
                (holder.u() as ListInputListItem).id
                throw NullPointerException()
            }
            9 -> {
                (holder.u() as RichInputListItem).id
                throw NullPointerException()
            }
            10 -> {
                (holder.u() as StringLabelInputListItem).id
                throw NullPointerException()
            }
            else -> {
                (holder.u() as TextLabelInputListItem).id
                throw NullPointerException()
            }
        }
    }
}
