/*
 * Bind callback that sets the root input's icon from the item's icon, resolved against the holder
 * context; a null icon sets null, and the change argument is ignored.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding
import com.privovik.squireui.list.ItemChange

internal class StringLabelIconBinder :
    Function2<StringLabelHolder, ItemChange?, Unit> {
    override fun invoke(holder: StringLabelHolder, change: ItemChange?) {
        (holder.binding as ComponentItemInputStringLabelBinding).root.icon =
            (holder.item as StringLabelInputListItem).icon?.resolve(holder.context)
    }
}
