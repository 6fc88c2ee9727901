/*
 * Copies the TextLabelInputListItem's icon, resolved with the holder's context, onto the row's
 * root view. A null icon assigns null, and the change argument is ignored.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.list.ItemChange

@Suppress("UNCHECKED_CAST")
internal class TextLabelInputListItemIcon : (TextLabelHolder, ItemChange?) -> Unit {

    override fun invoke(holder: TextLabelHolder, change: ItemChange?) {
        val input = (holder.binding as ComponentItemInputTextLabelBinding).root

        input.icon = (holder.item as TextLabelInputListItem).icon?.resolve(holder.context)
    }
}
