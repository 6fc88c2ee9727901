/*
 * Builds the list delegate for a skeleton grid of timeslots that stands in while real times load.
 * The outer item inflates a list binding whose inner RecyclerView gets its own delegate for
 * placeholder cells, plus a grid layout manager and spacing decoration. Attach and detach
 * callbacks start and stop the loading view's animation. Each bind resizes the grid and fills it
 * with placeholders.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemLoadingBinding
import com.privovik.squireui.utils.dimenPx
import com.privovik.squireui.widgets.GridSpaceItemDecoration

fun bookingChooseTimeTimeslotsGridLoadingDelegate() =
    viewBindingListDelegate<BookingChooseTimeTimeslotsGridLoadingItem, Any, ItemBookingChooseTimeListBinding>(
        { inflater, root -> ItemBookingChooseTimeListBinding.inflate(inflater, root) },
        { item, _, _ -> item is BookingChooseTimeTimeslotsGridLoadingItem },
        {
            // Kept in a local so bind can change spanCount per item; the initial 2 columns apply
            // only until the first bind.
            val manager = GridLayoutManager(context, 2)
            binding.recyclerView.apply {
                // Keeps the inner grid from joining nested scrolling with the enclosing list.
                isNestedScrollingEnabled = false
                // Placeholder cells shown while the timeslots are loading
                addDelegates(
                    viewBindingListDelegate<TimesLoadingItem, Any, ItemBookingChooseTimeTimesItemLoadingBinding>(
                        { inflater, root ->
                            val view = inflater.inflate(
                                R.layout.item_booking_choose_time_times_item_loading,
                                root,
                                false
                            )
                            // Fails with a named exception instead of passing a null view into the
                            // binding constructor.
                            if (view == null) {
                                throw NullPointerException("rootView")
                            }
                            ItemBookingChooseTimeTimesItemLoadingBinding(view)
                        },
                        { item, _, _ -> item is TimesLoadingItem },
                        { },
                        { parent -> LayoutInflater.from(parent.context) }
                    )
                )
                layoutManager = manager
                addItemDecoration(
                    GridSpaceItemDecoration(
                        dimenPx(R.dimen.time_wrapper_vertical_margin)
                    )
                )
            }
            // Run the loading animation only while the view is attached
            onViewAttachedToWindow { binding.loadingView.startLoading() }
            onViewDetachedFromWindow { binding.loadingView.stopLoading() }
            bind {
                // Example: 3 columns and 4 rows give spanCount 3 and 12 copies of the same
                // TimesLoadingItem, which lay out as 4 rows.
                val columnsCount = item.columnsCount
                val rowsCount = item.rowsCount
                manager.spanCount = columnsCount
                binding.recyclerView.setItems(
                    List(columnsCount * rowsCount) { TimesLoadingItem }, null
                )
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
