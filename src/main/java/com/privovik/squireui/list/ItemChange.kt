package com.privovik.squireui.list

/**
 * The bind payload for a row whose content changed in place: the row before and after.
 */
data class ItemChange(val oldItem: Any, val newItem: Any)
