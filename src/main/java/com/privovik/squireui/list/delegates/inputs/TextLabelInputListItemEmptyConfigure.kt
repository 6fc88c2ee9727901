/*
 * A configure step that does nothing, for rows needing no setup.
 */
package com.privovik.squireui.list.delegates.inputs


class TextLabelInputListItemEmptyConfigure : (TextLabelHolder) -> Unit {

    override fun invoke(holder: TextLabelHolder) {
    }
}
