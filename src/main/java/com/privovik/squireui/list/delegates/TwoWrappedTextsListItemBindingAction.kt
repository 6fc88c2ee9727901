/*
 * Runs on every bind of a two-texts row. It resolves both texts against the holder's context and
 * writes them into the two text views. Payloads in items are ignored, so each bind redraws both.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TwoWrappedTextsListItemBindingAction(
    private val holder: AdapterDelegateViewBindingViewHolder<TwoWrappedTextsListItem, ComponentItemTwoWrappedTextsBinding>,
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val binding = holder.binding
        binding.firstText.text = holder.item.first.resolve(holder.context)
        binding.secondText.text = holder.item.second.resolve(holder.context)
    }
}
