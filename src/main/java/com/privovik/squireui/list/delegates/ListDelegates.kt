package com.privovik.squireui.list.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.databinding.ComponentItemAllCapsTitleBinding
import com.privovik.squireui.databinding.ComponentItemDecoratedBinding
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsBinding
import com.privovik.squireui.databinding.ComponentItemRecyclerViewBinding
import com.privovik.squireui.databinding.ComponentItemTextBlockBinding
import com.privovik.squireui.utils.setText

/** Rows of two texts, one at each edge. */
fun leftRightTextsDelegate() = adapterDelegateViewBinding<LeftRightTextsListItem, Any, ComponentItemLeftRightTextsBinding>(
    { inflater, root -> ComponentItemLeftRightTextsBinding.inflate(inflater, root, false) }
) {
    bind {
        binding.leftText.setText(item.left)
        binding.rightText.setText(item.right)
    }
}

/** Section titles in capitals. */
fun allCapsTitleDelegate() = adapterDelegateViewBinding<AllCapsTitleItem, Any, ComponentItemAllCapsTitleBinding>(
    { inflater, root -> ComponentItemAllCapsTitleBinding.inflate(inflater, root, false) }
) {
    bind { binding.root.setText(item.title) }
}

/** Body texts; a tap reports the row's id when [onClick] is given. */
fun textBlockDelegate(onClick: ((String) -> Unit)? = null) = adapterDelegateViewBinding<TextBlockListItem, Any, ComponentItemTextBlockBinding>(
    { inflater, root -> ComponentItemTextBlockBinding.inflate(inflater, root, false) }
) {
    onClick?.let { click -> binding.root.setOnClickListener { click(item.id) } }
    bind { binding.root.setText(item.text) }
}

/** Empty rows that only carry their decorations. */
fun decoratedDelegate() = adapterDelegateViewBinding<DecoratedListItem, Any, ComponentItemDecoratedBinding>(
    { inflater, root -> ComponentItemDecoratedBinding.inflate(inflater, root, false) }
) {}

/** Sections: each row's items in a list of their own, laid out by [delegates]. */
fun recyclerViewDelegate(vararg delegates: AdapterDelegate<*>) = adapterDelegateViewBinding<RecyclerViewListItem, Any, ComponentItemRecyclerViewBinding>(
    { inflater, root -> ComponentItemRecyclerViewBinding.inflate(inflater, root, false) }
) {
    binding.root.setDelegates(*delegates)
    binding.root.isNestedScrollingEnabled = false
    bind { binding.root.setItems(item.items, null) }
}
