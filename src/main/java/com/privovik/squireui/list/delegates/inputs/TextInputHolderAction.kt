/*
 * Turns onClick and a fixed holder into a no-argument function that calls onClick with that
 * holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding

class TextInputHolderAction(val onClick: Function1<TextHolder, Any?>, val holder: TextHolder) :
    Function0<Unit> {

    override fun invoke() {
        onClick(holder)
    }
}
