/*
 * Forwards each text change to the bound item's onChange callback with the item's id and the new
 * text.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable

internal class TextChangeHandler(private val binding: MultilineHolder?) : Function1<Editable?, Unit> {

    /**
     * Read on every call, so the callback of whichever item is currently bound is used.
     */
    private val textChangedCallback: Function2<String, String?, Unit> get() = binding!!.item.onChange

    override fun invoke(editable: Editable?) {
        // A null editable is passed on as null text.
        textChangedCallback.invoke(
            (binding!!.item as MultilineInputListItem).id,
            editable?.toString()
        )
    }
}
