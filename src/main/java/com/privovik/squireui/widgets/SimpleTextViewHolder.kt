/*
 * Finds a row's title and check views by id once, and resolves three theme colors once per holder.
 * requireViewById throws if the inflated layout lacks either id.
 */
package com.privovik.squireui.widgets

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveThemeColor
import com.google.android.material.textview.MaterialTextView

/**
 * @param view The root view of our view
 * @param selectedListener Listener for selection events
 */
class SimpleTextViewHolder(
  val view: View,
  val selectedListener: SelectItemWidget.OnItemSelected
) : RecyclerView.ViewHolder(view) {

  val titleText: MaterialTextView = view.requireViewById(R.id.title)

  val checkIcon: ImageView = view.requireViewById(R.id.check)

  /**
   * Used for the title only when the list is expanded and the item is selected.
   */
  val selectedColor: Int = itemView.context.resolveThemeColor(R.attr.squirePrimary)

  val defaultColor: Int = itemView.context.resolveThemeColor(R.attr.squireTextPrimaryContrast)

  /**
   * Drawn behind the title of a selected row other than the first.
   */
  val backgroundColor: Int = itemView.context.resolveThemeColor(R.attr.squireGreyBackground)
}
