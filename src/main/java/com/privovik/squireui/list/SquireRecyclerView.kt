package com.privovik.squireui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.privovik.squireui.list.decoration.SquireItemDecoration

/**
 * The app's list: rows are laid out by adapter delegates and diffed through [SquireListItem]; a
 * row changed in place is re-bound with an [ItemChange] payload.
 */
class SquireRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var squireAdapter = SquireAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = squireAdapter
        addItemDecoration(SquireItemDecoration())
    }

    /** Replaces the row types this list shows; the rows are set again with [setItems]. */
    fun setDelegates(vararg delegates: AdapterDelegate<*>) {
        squireAdapter = SquireAdapter()
        addDelegates(*delegates)
        adapter = squireAdapter
    }

    /** Row types are matched on their items alone, whatever list type they were declared for. */
    @Suppress("UNCHECKED_CAST")
    fun addDelegates(vararg delegates: AdapterDelegate<*>) {
        delegates.forEach { squireAdapter.delegates.addDelegate(it as AdapterDelegate<List<Any>>) }
    }

    fun setItems(items: List<Any>, commitCallback: Runnable?) {
        squireAdapter.setItems(items, commitCallback)
    }

    private class SquireAdapter : AsyncListDifferDelegationAdapter<Any>(DIFF) {
        val delegates get() = delegatesManager
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is SquireListItem && newItem is SquireListItem) oldItem.isSameType(newItem) else oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is SquireListItem && newItem is SquireListItem) oldItem.isSameValue(newItem) else oldItem == newItem

            override fun getChangePayload(oldItem: Any, newItem: Any): Any = ItemChange(oldItem, newItem)
        }
    }
}
