/*
 * Builds the list adapter delegates for the choose-service booking screen, each mapping one
 * SquireListItem type to its view binding. Main and available service rows fill a service widget
 * with the item's name, description, duration and formatted price, and pass clicks on with the
 * bound item. The category filter row reports its window position when a category is picked. The
 * loading row runs its shimmer only while attached, and available service rows can rebind from an
 * ItemChange payload so state changes animate.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.common.Point
import com.privovik.squire.databinding.ItemBookingChooseServiceAddonsTitleBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceAvailableServiceBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceCategoryFilterBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceMainServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.widgets.SelectItemWidget
import com.privovik.squireui.widgets.SimpleTextItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingChooseServiceMainServiceDelegate(onClick: (Any) -> Unit) =
    adapterDelegateViewBinding<BookingChooseServiceMainServiceItem, SquireListItem, ItemBookingChooseServiceMainServiceBinding>(
        { inflater, root -> ItemBookingChooseServiceMainServiceBinding.inflate(inflater, root, false) }
    ) {
        // The listener is set once per view holder, but it reads item when the click happens, so
        // it passes whichever item is bound at that moment.
        binding.root.setOnClickListener { onClick(item) }
        bind {
            val mainService = item
            // Passes true where available rows pass isChecked.
            binding.serviceWidget.bindService(
                mainService.name,
                mainService.description,
                mainService.duration,
                mainService.price.format(),
                true
            )
            // The main service is shown as Selected on every bind, without animation.
            binding.serviceWidget.setState(ServiceWidget.State.Selected(false))
        }
    }

fun bookingChooseServiceLoadingDelegate() =
    adapterDelegateViewBinding<BookingChooseServiceLoadingItem, SquireListItem, ItemBookingChooseServiceLoadingBinding>(
        { inflater, root -> ItemBookingChooseServiceLoadingBinding.inflate(inflater, root, false) }
    ) {
        // Starting on attach and stopping on detach keeps the shimmer running only while the row
        // is in the window.
        onViewAttachedToWindow {
            binding.shimmerLayout.startShimmer()
        }
        onViewDetachedFromWindow {
            binding.shimmerLayout.stopShimmer()
        }
    }

fun bookingChooseServiceCategoryFilterDelegate(callback: (Point) -> Unit) =
    adapterDelegateViewBinding<BookingChooseServiceCategoryFilterItem, SquireListItem, ItemBookingChooseServiceCategoryFilterBinding>(
        { inflater, root -> ItemBookingChooseServiceCategoryFilterBinding.inflate(inflater, root, false) }
    ) {
        // This buffer is allocated once per holder and reused. getLocationInWindow fills x at
        // index 0 and y at index 1, so a row at x=0, y=420 reports Point(0, 420).
        val position = IntArray(2)
        binding.root.setSelectedListener(object : SelectItemWidget.OnItemSelected {
            override fun onItemSelected(item: SimpleTextItem) {
                with(binding.root) {
                    getLocationInWindow(position)
                    callback(Point(position[0], position[1]))
                }
            }
        })
        bind {
            // The filter always holds exactly one entry, the item's own category.
            SelectItemWidget.setItems(binding.categoriesFilterView, listOf(item.category))
        }
    }

fun bookingChooseServiceAvailableServiceDelegate(onInfoClick: (ServicePoint) -> Unit, onClick: (Any) -> Unit) =
    adapterDelegateViewBinding<BookingChooseServiceAvailableServiceItem, SquireListItem, ItemBookingChooseServiceAvailableServiceBinding>(
        { inflater, root -> ItemBookingChooseServiceAvailableServiceBinding.inflate(inflater, root, false) }
    ) {
        // Pairs the currently bound item with the point the widget supplies.
        binding.root.onInfoClicked = { point: Point ->
            onInfoClick(ServicePoint(item, point))
        }
        binding.root.setOnClickListener { onClick(item) }
        bind { payload ->
            // A non-empty payload carries the changed item to rebind with
            val item = if (payload.isEmpty()) {
                this.item
            } else {
                // Only the first payload entry is read. It must be an ItemChange whose newItem is
                // this item type, or the casts throw.
                val change = payload[0] as ItemChange
                change.newItem as BookingChooseServiceAvailableServiceItem
            }
            binding.root.bindService(
                item.name,
                item.description,
                item.duration,
                item.price.format(),
                item.isChecked
            )
            // The checked state is applied again only on payload rebinds.
            if (payload.isNotEmpty()) {
                binding.root.setChecked(item.isChecked)
            }
            // Only highlighted rows have their state set. That state follows the widget's own
            // isSelectedState rather than item.isChecked, and it animates only on payload rebinds.
            if (item.isHighlighted) {
                val animate = payload.isNotEmpty()
                binding.root.setState(
                    if (binding.root.isSelectedState)
                        ServiceWidget.State.Selected(animate) else
                        ServiceWidget.State.Idle(animate)
                )
            }
        }
    }

/**
 * Title row with no binding logic; its layout is inflated as is.
 */
fun bookingChooseServiceAddonsTitleDelegate() =
    adapterDelegateViewBinding<AddonsTitleItem, SquireListItem, ItemBookingChooseServiceAddonsTitleBinding>(
        { inflater, root -> ItemBookingChooseServiceAddonsTitleBinding.inflate(inflater, root, false) }
    ) {}
