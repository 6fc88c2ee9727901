package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.list.ItemChange

/**
 * An updater object that updates the recyclerview inside the list.
 */
internal object ListInputItemsUpdater : Function2<ListHolder, ItemChange?, kotlin.Unit> {

    /**
     * The change is ignored; every call passes the item's full delegate list to the inner
     * recyclerView again.
     */
    override fun invoke(holder: ListHolder, change: ItemChange?) {

        // Apply the delegates
        ((holder.binding as ComponentItemInputListBinding).root)
            .binding
            .recyclerView
            .setDelegates(*(holder.item as ListInputListItem).delegates.toTypedArray())
    }

}
