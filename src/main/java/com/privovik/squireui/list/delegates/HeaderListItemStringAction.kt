/*
 * Acts as a string callback that does nothing with the id it receives.
 */
package com.privovik.squireui.list.delegates

class HeaderListItemStringAction : (String) -> Unit {

    override fun invoke(id: String) {

    }

}
