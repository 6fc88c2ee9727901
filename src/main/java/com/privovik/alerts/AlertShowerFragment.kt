package com.privovik.alerts

import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.data.Alert
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Throws ClassCastException if the holder is not a view-binding delegate holder or its item is not
 * an AlertListItem.
 */
public fun RecyclerView.ViewHolder.toAlert(): Alert =
    ((this as AdapterDelegateViewBindingViewHolder<*, *>).item as AlertListItem).alert
