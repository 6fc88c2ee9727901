/*
 * Wraps an inflate function so it can be passed where an inflater of this shape is expected.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class RichInputInflater(
	private val inflateView: (LayoutInflater, ViewGroup) -> ComponentItemInputRichBinding
) : Function2<LayoutInflater, ViewGroup, ComponentItemInputRichBinding> {
	/**
	 * Delegates straight to the wrapped function and returns its binding unchanged.
	 */
	override fun invoke(inflater: LayoutInflater, root: ViewGroup) =
		inflateView(inflater, root)
}
