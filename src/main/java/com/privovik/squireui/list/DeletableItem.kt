package com.privovik.squireui.list

/** A row the user may swipe away to delete what it shows, while [isDeletingEnabled]. */
interface DeletableItem {
    val isDeletingEnabled: Boolean
}
