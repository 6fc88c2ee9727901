package com.privovik.squireui.list.delegates.inputs

import lb.b_2

class TextLabelInputListItemEmptyConfigure : (b_2) -> Unit {

    /**
     * Leaves the holder untouched, for places where a configure step is required.
     */
    override fun invoke(holder: b_2) {
    }
}
