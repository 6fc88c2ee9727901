package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireUniqueListItem

/** A secondary button row; a tap reports the row's id to [onClick]. */
data class SecondaryButtonListItem(
    override val id: String,
    val onClick: (String) -> Unit,
) : SquireUniqueListItem()
