/*
 * Takes a text-input holder, does nothing with it and returns Unit.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding

class TextInputBindingCheck : Function1<TextHolder, Unit> {
    override fun invoke(p1: TextHolder) {
    }
}
