package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

/** Up to three buttons side by side, each a text under an icon. */
data class TripleActionListItem(
    override val id: String,
    val actions: Iterable<ActionItem>,
) : SquireUniqueListItem() {

    /** One button; a tap on a clickable one hands [action] to [onClick]. */
    data class ActionItem(
        val text: Text,
        val icon: Image,
        val clickable: Boolean,
        val action: Any?,
        val onClick: (Any?) -> Unit = {},
    )
}
