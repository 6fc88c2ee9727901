/*
 * A binder that takes a holder and an optional change, does nothing, and returns Unit.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.list.ItemChange

class TextInputNoOpBinder : Function2<TextHolder, ItemChange?, Unit> {
    override fun invoke(p1: TextHolder, p2: ItemChange?) = Unit
}
