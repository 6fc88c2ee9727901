/*
 * Supplies a list delegate that shows, inside one cell of an outer list, a nested two-column grid
 * with up to two buttons: a next-available button and a waiting-list button. The holder lambda
 * sets up the inner SquireRecyclerView with two child delegates. Each child delegate is built from
 * an inflater, a type check, a bind action and a parent inflater. The block passed to holder.bind
 * reads the holder's current BookingTimesAdditionalItemsItem, builds the button list from its
 * flags and pushes it to the inner list. Clicks travel from the child bind actions to the two
 * callbacks, carrying the clicked button item.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemButtonBinding
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.utils.dimenPx
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import java.time.LocalDate

// Arguments: binding inflater, view type check, holder setup, parent layout inflater
fun bookingTimesItemsAdditionalItemsDelegate(
    nextTimeClick: (Any) -> Unit,
    waitingListClick: (Any) -> Unit
) = ViewBindingDelegate<BookingTimesAdditionalItemsItem, Any, ItemBookingChooseTimeListBinding>(
    { inflater: LayoutInflater, root: ViewGroup -> ItemBookingChooseTimeListBinding.inflate(inflater, root) },
    { item: Any, _: List<Any>, _: Int -> item is BookingTimesAdditionalItemsItem },
    { holder: DelegateViewHolder ->
    val layoutManager = GridLayoutManager(holder.context, 2)

    // Change animations are turned off and nested scrolling is disabled, so the inner grid does
    // not animate when its buttons are replaced on each bind and takes no part in nested scrolling
    // with its parent.
    val list: SquireRecyclerView = (holder.binding as ItemBookingChooseTimeListBinding).recyclerView
    list.itemAnimator = null
    list.isNestedScrollingEnabled = false
    // Both child delegates use the same button layout binding; they differ only in the item type
    // they accept and in the bind action, which receives the matching click callback.
    val nextTimeButtonDelegate = ViewBindingDelegate<NextAvailableButtonItem, Any, ItemBookingChooseTimeTimesItemButtonBinding>(NextTimeButtonInflater, NextTimeButtonIsForViewType(), NextTimeButtonBindAction(nextTimeClick), NextTimeButtonParentInflater)
    val waitingListButtonDelegate = ViewBindingDelegate<WaitingListButtonItem, Any, ItemBookingChooseTimeTimesItemButtonBinding>(WaitingListButtonInflater, WaitingListButtonIsForViewType(), WaitingListButtonBindAction(waitingListClick), WaitingListButtonParentInflater)
    list.setDelegates(nextTimeButtonDelegate, waitingListButtonDelegate)
    list.layoutManager = layoutManager
    // Spacing is read in pixels from a dimension resource and passed to the grid decoration.
    val spacing = list.dimenPx(R.dimen.booking_times_item_spacing)
    list.addItemDecoration(GridSpaceItemDecoration(spacing))

    // Template built before any bind; the bind block copies only its icon and text and takes the
    // date from the bound item.
    val nextTimeButtonItem = NextAvailableButtonItem(
        LocalDate.now(),
        Image.ResImage(R.drawable.ic_calendar_time_duotone),
        Text.ResText(R.string.booking_times_next_available_button_text)
    )

    // Template for the waiting-list button; its null tint and false selection are replaced on each
    // bind by values derived from the bound item.
    val waitingListButtonItem = WaitingListButtonItem(
        LocalDate.now(),
        Image.ResImage(R.drawable.ic_hourglass_duotone),
        Text.ResText(R.string.booking_times_waiting_list_button_text),
        null,
        false
    )

    holder.bind {
        // A fresh list is built on every bind, so if both flags are false the inner grid is given
        // no items.
        val items = ArrayList<Any>()

        // The inner list is scrolled to the position carried by the item before the new buttons
        // are set.
        layoutManager.scrollToPosition((holder.item as BookingTimesAdditionalItemsItem).scrollPosition)

        // When both flags are true, the next-available button is added first, so it lands in the
        // first of the two grid columns.
        if ((holder.item as BookingTimesAdditionalItemsItem).hasNextAvailable) {
            items.add(
                NextAvailableButtonItem(
                    (holder.item as BookingTimesAdditionalItemsItem).date,
                    nextTimeButtonItem.icon,
                    nextTimeButtonItem.text
                )
            )
        }

        // Selection picks the background: selected uses the primary theme color over the light
        // round shape, and unselected uses the orange theme color over the orange-light shape. The
        // flag itself is also passed on so the button can show its selected state.
        if ((holder.item as BookingTimesAdditionalItemsItem).hasWaitingList) {
            items.add(
                WaitingListButtonItem(
                    (holder.item as BookingTimesAdditionalItemsItem).date,
                    waitingListButtonItem.icon,
                    waitingListButtonItem.text,
                    if ((holder.item as BookingTimesAdditionalItemsItem).waitingListSelected) Image.TintedImage(
                        Color.ThemeColor(R.attr.squirePrimaryColor),
                        Image.ResImage(R.drawable.background_round_7_light)
                    ) else Image.TintedImage(
                        Color.ThemeColor(R.attr.squireOrange),
                        Image.ResImage(R.drawable.background_round_7_orange_light)
                    ),
                    (holder.item as BookingTimesAdditionalItemsItem).waitingListSelected
                )
            )
        }
        (holder.binding as ItemBookingChooseTimeListBinding).recyclerView.setItems(items, null)
    }
    },
    { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)
