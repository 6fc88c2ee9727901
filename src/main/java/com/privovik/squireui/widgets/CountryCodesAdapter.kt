/*
 * Shows countries as plain text rows with a flag, plus a search filter. submitList keeps the full
 * list in all, and the filter searches that list and pushes its hits through the parent class's
 * submitList, so filtering never shrinks what later searches see. A tap on a row reports that
 * row's item to the listener its holder carries.
 */
package com.privovik.squireui.widgets

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The picker's rows: flag, name and "+code"; a tap reports the country. The filter keeps the
 * countries whose name, ISO code or phone code contains the search text.
 */
class CountryCodesAdapter(
    private val clickListener: SelectCountryWidget.OnItemSelected,
) : ListAdapter<CountryItem, CountryCodeViewHolder>(DIFF), Filterable {

    private var all: List<CountryItem> = emptyList()

    override fun submitList(list: List<CountryItem>?) {
        all = list.orEmpty()
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        // 16 dp in pixels: at density 2 that is 32 px on the sides and 16 px on the top and
        // bottom.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return CountryCodeViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = "${item.name} (+${item.phoneCode})"
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        // Set on every bind, since a recycled holder must report the item it shows now.
        holder.itemView.setOnClickListener { holder.clickListener.onItemSelected(item) }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Input " +44 " becomes "44", which matches phone codes starting with 44; an empty or
            // null query keeps every country, since any name contains the empty string.
            val query = constraint?.toString()?.trim()?.removePrefix("+").orEmpty()
            val found = all.filter {
                it.name.contains(query, true) || it.iso.contains(query, true) || it.phoneCode.startsWith(query)
            }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Calling the parent's submitList skips this class's override, which would otherwise
            // replace all with the filtered hits.
            super@CountryCodesAdapter.submitList(results.values as List<CountryItem>)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CountryItem>() {
            // Rows are the same country when their ISO codes match; any changed field redraws the
            // row.
            override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem.iso == newItem.iso
            override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem == newItem
        }
    }
}

class CountryCodeViewHolder(
    val text: TextView,
    val clickListener: SelectCountryWidget.OnItemSelected,
) : RecyclerView.ViewHolder(text)
