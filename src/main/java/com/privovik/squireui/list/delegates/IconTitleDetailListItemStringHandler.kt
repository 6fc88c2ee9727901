/*
 * A string handler whose invoke does nothing with its argument.
 */
package com.privovik.squireui.list.delegates

class IconTitleDetailListItemStringHandler : (String) -> Unit {

    override fun invoke(value: String) {

    }
}
