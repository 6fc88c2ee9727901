/*
 * Matches list items by type alone and ignores the item list and position.
 */
package com.privovik.squireui.list.delegates.inputs

class PhoneInputIsForType : Function3<Any?, List<Any>, Int, Boolean> {

    override fun invoke(item: Any?, items: List<Any>, position: Int) = item is PhoneInputListItem

}
