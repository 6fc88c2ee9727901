package com.privovik.squireui.list.delegates.inputs

/**
 * Matches only RichInputListItem and ignores the list and the position.
 */
class RichInputItemPredicate : Function3<Any?, List<Any?>, Int, Boolean> {
	override fun invoke(p1: Any?, p2: List<Any?>, p3: Int) = p1 is RichInputListItem
}
