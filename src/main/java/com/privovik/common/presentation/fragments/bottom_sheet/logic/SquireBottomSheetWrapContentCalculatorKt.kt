/*
 * Helpers for view-keyed caches stored as maps from WeakReference<View>, plus a recursive test for
 * scrolling containers. findCached prunes before each lookup and saveData replaces old entries.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Pruning runs first, so a view not attached to a window is never found.
 */
fun <T : Any?> MutableMap<WeakReference<View>, T>.findCached(view: View): T? {
    optimizeCacheMap()
    return entries
        .firstOrNull { (k, _) -> k.get() == view }
        ?.value
}

fun <T : Any> MutableMap<WeakReference<View>, T>.saveData(
    view: View,
    data: T,
) {
    // WeakReference uses identity equality, so without this removal each save would add another
    // key for the same view.
    removeEntries { it == view }
    this[WeakReference(view)] = data
}

/**
 * The view itself counts, and other ViewGroups are searched through all descendants.
 */
fun View.hasScrollableContent(): Boolean {
    return when (this) {
        is NestedScrollView -> true
        is RecyclerView -> true
        is ScrollView -> true
        is ViewGroup -> this.children.any { it.hasScrollableContent() }
        else -> false
    }
}

// Drops entries whose view is gone or detached from the window.
fun MutableMap<WeakReference<View>, *>.optimizeCacheMap() {
    removeEntries { view -> view?.isAttachedToWindow != true }
}

fun MutableMap<WeakReference<View>, *>.removeEntries(
    condition: (View?) -> Boolean,
) {
    with(entries.iterator()) {
        while (hasNext()) {
            // A collected referent reaches the condition as null.
            if (condition(next().key.get())) remove()
        }
    }
}
