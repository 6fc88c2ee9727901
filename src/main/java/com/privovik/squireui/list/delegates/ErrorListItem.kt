package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireUniqueListItem

/** An error row with a retry; a tap reports the row's id to [onClick]. */
data class ErrorListItem(
    override val id: String,
    val onClick: (String) -> Unit,
) : SquireUniqueListItem()
