package com.privovik.squireui.list.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.databinding.ComponentItemPrimaryButtonIndicatorBinding

/** Primary button rows: a spinner in place of the text while the row is processing; a tap calls [onClick]. */
fun primaryButtonIndicatorDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<PrimaryButtonIndicatorListItem, Any, ComponentItemPrimaryButtonIndicatorBinding>(
        { inflater, root -> ComponentItemPrimaryButtonIndicatorBinding.inflate(inflater, root, false) }
    ) {
        binding.button.setOnClickListener { onClick() }
        bind {
            binding.button.text = if (item.processing) null else item.text.resolve(context)
            binding.button.isEnabled = item.enabled && !item.processing
            binding.progress.setLoading(item.processing)
        }
    }
