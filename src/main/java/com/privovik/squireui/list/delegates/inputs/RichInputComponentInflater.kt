/*
 * Builds the view binding for one rich input list item. The layout is inflated detached from the
 * parent, so the list can attach it when it needs to.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.inputs.SquireRichInput

internal class RichInputComponentInflater : Function2<LayoutInflater, ViewGroup, ComponentItemInputRichBinding> {
	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputRichBinding {
		// Inflates the rich input item layout without attaching it to the root
		val view = inflater.inflate(R.layout.component_item_input_rich, root, false) ?: throw NullPointerException("rootView")
		// The layout's root view must be a SquireRichInput, or this cast throws
		// ClassCastException.
		return ComponentItemInputRichBinding(view as SquireRichInput)
	}
}
