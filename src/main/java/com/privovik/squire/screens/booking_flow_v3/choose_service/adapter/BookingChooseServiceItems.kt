/*
 * Row models for the choose-service list, each carrying the id that the list uses to tell rows
 * apart.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.common.Money
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.widgets.SimpleTextItem

/** The service chosen first, shown above the add-ons. */
data class BookingChooseServiceMainServiceItem(
    override val id: String,
    val name: String,
    val description: String?,
    val duration: String,
    val price: Money,
) : SquireUniqueListItem()

/**
 * A placeholder row whose id the caller picks.
 */
data class BookingChooseServiceLoadingItem(override val id: String) : SquireUniqueListItem()

/**
 * Every filter row built without an id gets CATEGORY, so two of them in one list would share that
 * id.
 */
data class BookingChooseServiceCategoryFilterItem(val category: SimpleTextItem, override val id: String = "CATEGORY") : SquireUniqueListItem()

/** A service that can be checked. */
data class BookingChooseServiceAvailableServiceItem(
    override val id: String,
    val name: String,
    val description: String?,
    val duration: String,
    val price: Money,
    val isChecked: Boolean,
    val isHighlighted: Boolean,
) : SquireUniqueListItem()

/**
 * A title row whose id is ADDONS unless another one is passed.
 */
data class AddonsTitleItem(override val id: String = "ADDONS") : SquireUniqueListItem()
