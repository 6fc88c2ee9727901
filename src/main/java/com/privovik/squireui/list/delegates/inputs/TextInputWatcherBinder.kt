package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import viewholder.DelegateViewHolder

class TextInputWatcherBinder : Function1<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, Unit> {
    override fun invoke(holder: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>) {
        // Adds a fresh watcher on every call; earlier watchers on the same input stay attached.
        holder.binding.rootView.getInput().addTextChangedListener(TextInputTextWatcher(onChange = null, holder = holder))
    }
}
