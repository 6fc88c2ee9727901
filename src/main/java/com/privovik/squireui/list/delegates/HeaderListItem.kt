package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

/** A section header: a title and a link; a tap on the link reports the row's id to [onClick]. */
data class HeaderListItem(
    override val id: String,
    val title: Text,
    val link: Text,
    val shimmer: Boolean = false,
    val onClick: (String) -> Unit = HeaderListItemStringAction(),
) : SquireUniqueListItem()
