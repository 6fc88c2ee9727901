/*
 * Inflates the text-input item binding for the given parent.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

class TextInputItemInflater : Function2<LayoutInflater, ViewGroup, ComponentItemInputTextBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): ComponentItemInputTextBinding {
        // With false, the view takes the parent's layout params but is not attached, so the caller
        // adds it.
        return ComponentItemInputTextBinding.inflate(p1, p2, false)
    }
}
