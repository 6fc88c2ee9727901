package com.privovik.squireui.list.delegates

import android.view.View
import app.ui.handlers.ClickDispatcher

import com.privovik.squireui.databinding.ComponentItemTripleActionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TripleActionListItemBindingAction(
    private val holder: AdapterDelegateViewBindingViewHolder<TripleActionListItem, ComponentItemTripleActionBinding>,
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val views = listOf(
            holder.binding.firstAction,
            holder.binding.secondAction,
            holder.binding.thirdAction,
        )
        val actions = holder.item.actions.toList()
        // zip stops at the shorter list, so actions beyond the third are never shown.
        // Buttons without an action are hidden, so a recycled row shows nothing stale.
        views.forEachIndexed { index, view -> view.visibility = if (index < actions.size) View.VISIBLE else View.GONE }
        for ((view, actionItem) in views.zip(actions)) {
            view.text = actionItem.text.resolve(holder.context)
            view.setCompoundDrawablesWithIntrinsicBounds(null, actionItem.icon.resolve(holder.context), null, null)
            if (actionItem.clickable) {
                view.setOnClickListener(ClickDispatcher(actionItem))
            } else {
                // Cleared so a recycled view keeps no listener from an earlier item.
                view.setOnClickListener(null)
            }
        }
    }
}
