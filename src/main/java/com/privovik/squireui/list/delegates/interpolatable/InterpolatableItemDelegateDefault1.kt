package com.privovik.squireui.list.delegates.interpolatable

// Matches the items that are of type I
inline fun <reified I> interpolatableItemDelegateDefault1(): (Any?, List<Any?>, Int) -> Boolean =
    { item, _, _ -> item is I }
