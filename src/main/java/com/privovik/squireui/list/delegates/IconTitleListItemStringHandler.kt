/*
 * A string handler that ignores its argument; it is the default click callback for
 * createIconTitleItemDelegate.
 */
package com.privovik.squireui.list.delegates

class IconTitleListItemStringHandler : (String) -> Unit {

    override fun invoke(value: String) {

    }
}
