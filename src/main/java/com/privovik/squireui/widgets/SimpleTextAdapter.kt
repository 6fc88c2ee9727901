/*
 * Displays SimpleTextItem rows in a RecyclerView, showing only the first row while collapsed is
 * true and every row otherwise. Each row is inflated from squire_select_item into a
 * SimpleTextViewHolder, whose theme colors the bind step uses for title color and background. A
 * click on a row passes its item to the shared selectedListener.
 */
package com.privovik.squireui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import kotlin.math.min

class SimpleTextAdapter(
  private val selectedListener: SelectItemWidget.OnItemSelected,
) : ListAdapter<SimpleTextItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  var collapsed: Boolean = true

  override fun getItemCount(): Int {
    val actualItemCount = super.getItemCount()
    return if (collapsed) {
      // Caps the count at one while collapsed: an empty list gives 0 rows, and a list of 5 gives
      // 1.
      min(1, actualItemCount)
    } else {
      actualItemCount
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view: View = layoutInflater
        .inflate(R.layout.squire_select_item, parent, false)
    return SimpleTextViewHolder(view, selectedListener)
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val holder = viewHolder as SimpleTextViewHolder
    val item = getItem(position)
    // The first row counts as the default: it always shows the check icon and never gets the
    // highlight background.
    val isDefault = position == 0
    val collapsed = collapsed
    val view = holder.view
    view.setOnClickListener { holder.selectedListener.onItemSelected(item) }
    val text = item.title.resolve(view.context)
    val titleText = holder.titleText
    titleText.text = text
    titleText.setTextColor(
        when {
          // The selected color applies only when expanded and the item is selected, so a selected
          // item in collapsed mode keeps the default color.
          collapsed || !item.selected -> holder.defaultColor
          else -> holder.selectedColor
        }
    )
    holder.checkIcon.visibility = when {
      isDefault -> View.VISIBLE
      else -> View.GONE
    }
    when {
      isDefault || !item.selected ->
        titleText.background = null
      else ->
        titleText.setBackgroundColor(holder.backgroundColor)
    }
  }

  companion object {
    /**
     * Both checks use equals, so an item with any changed field counts as a different item and is
     * removed and reinserted rather than updated in place.
     */
    internal val DIFF_CALLBACK: DiffUtil.ItemCallback<SimpleTextItem> = object: DiffUtil.ItemCallback<SimpleTextItem>() {
      override fun areItemsTheSame(oldItem: SimpleTextItem, newItem: SimpleTextItem): Boolean {
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: SimpleTextItem, newItem: SimpleTextItem): Boolean {
        return oldItem == newItem
      }
    }
  }
}
