package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovik.resources.Text

/** One entry of a [SelectItemWidget]. */
data class SimpleTextItem(val title: Text, val selected: Boolean)

/**
 * A single-select list of texts; collapsed it shows only the first entry. A tap reports the
 * entry to the selected listener.
 */
class SelectItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    interface OnItemSelected {
        fun onItemSelected(item: SimpleTextItem)
    }

    private var selectedListener: OnItemSelected? = null

    private val textAdapter = SimpleTextAdapter(object : OnItemSelected {
        override fun onItemSelected(item: SimpleTextItem) {
            selectedListener?.onItemSelected(item)
        }
    })

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = textAdapter
    }

    fun setSelectedListener(listener: OnItemSelected?) {
        selectedListener = listener
    }

    companion object {
        @JvmStatic
        fun setItems(view: SelectItemWidget, items: List<SimpleTextItem>) {
            view.textAdapter.submitList(items)
        }
    }
}
