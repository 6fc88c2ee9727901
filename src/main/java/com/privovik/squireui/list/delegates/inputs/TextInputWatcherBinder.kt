/*
 * Adds a watcher to the holder's input field. Because onChange is null, the watcher reports edits
 * through the item's own onChange.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding

class TextInputWatcherBinder : Function1<TextHolder, Unit> {
    override fun invoke(holder: TextHolder) {
        holder.binding.root.input.addTextChangedListener(TextInputTextWatcher(onChange = null, holder = holder))
    }
}
