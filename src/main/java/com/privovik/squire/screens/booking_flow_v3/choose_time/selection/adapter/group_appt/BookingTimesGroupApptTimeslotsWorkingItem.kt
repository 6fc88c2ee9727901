/*
 * Builds a list delegate that shows one group appointment as a nested grid RecyclerView. Each
 * outer view holder sets up its inner delegates, layout manager and spacing once. Every bind then
 * turns the item's timeslots into TimeslotItem entries, may add a ShowAllButtonItem, and replaces
 * the inner list. Timeslot taps carry the outer item's date, appointmentId and groupSize.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.resources.Text
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemShowAllButtonBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingTimesTimeslotsWorkingDelegate
import com.privovik.squireui.utils.dimenPx
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import listeners.TimeslotClickListener

/**
 * Delegate for a two-column grid of group appointment timeslots,
 * optionally followed by a show-all button.
 */
fun bookingChooseTimeGroupApptTimeslotsGridWorkingDelegate(
    timeslotClickListener: TimeslotClickListener,
    showAllButtonClick: (appointmentId: String) -> Unit
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<BookingChooseTimeGroupApptTimeslotsGridWorkingItem, Any, ItemBookingChooseTimeListBinding>(
        { inflater, root -> ItemBookingChooseTimeListBinding.inflate(inflater, root, false) }
    ) {
        // The holder is kept so the timeslot click lambda reads the item bound at click time, not
        // the one bound when the view was created.
        val holder = this
        // There is one layout manager per view holder, and bind later resets its span count.
        val gridLayoutManager = GridLayoutManager(context, 2)
        with(binding) {
            recyclerView.itemAnimator = null
            // The inner grid does not take part in nested scrolling with the outer list.
            recyclerView.isNestedScrollingEnabled = false
            // The first callback argument is ignored, and only the tapped localTime comes from the
            // inner row.
            val timeslotAdapter = bookingTimesTimeslotsWorkingDelegate { _, localTime ->
                val item = holder.item
                timeslotClickListener.onTimeslotClick(
                    item.date,
                    localTime,
                    item.appointmentId,
                    item.groupSize
                )
            }

            val showAllButtonAdapter = adapterDelegateViewBinding<ShowAllButtonItem, Any, ItemBookingChooseTimeTimesItemShowAllButtonBinding>(
                { inflater, root -> ItemBookingChooseTimeTimesItemShowAllButtonBinding.inflate(inflater, root, false) }
            ) {
                with(binding) {
                    root.setOnClickListener {
                        // The button reports its own appointmentId, which bind copies from the
                        // outer item.
                        showAllButtonClick(item.appointmentId)
                    }
                    bind {
                        tvTimesShowAll.text = item.text.resolve(context)
                        tvTimesShowAll.isEnabled = item.isEnabled
                    }
                }
            }

            // Delegates, layout manager and decoration are set once here, because bind runs again
            // on every rebind and adding a decoration there would stack the spacing.
            recyclerView.setDelegates(timeslotAdapter, showAllButtonAdapter)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addItemDecoration(
                GridSpaceItemDecoration(
                    recyclerView.dimenPx(2131165424)
                )
            )
            bind {
                val item = holder.item
                // This replaces the 2 passed at construction, so the column count comes from each
                // item.
                gridLayoutManager.spanCount = item.spanCount
                // For example, three timeslots with showAllButton true give four inner items, with
                // the button last.
                recyclerView.setItems(
                    item.timeslots.map {
                        TimeslotItem(
                            item.date,
                            it
                        )
                    }.toMutableList<Any>().apply {
                        // The show-all button follows the timeslots when requested
                        if (item.showAllButton) {
                            add(
                                ShowAllButtonItem(
                                    Text.ResText(2131951903),
                                    item.appointmentId,
                                    item.showAllEnabled
                                )
                            )
                        }
                    },
                    null
                )
            }
        }
    }
}
