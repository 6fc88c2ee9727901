package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import u4.a_2

/**
 * Adapts a plain inflation lambda to Function2 and adds no behaviour of its own.
 */
class RichInputInflater(
	private val inflateView: (LayoutInflater, ViewGroup) -> a_2
) : Function2<LayoutInflater, ViewGroup, a_2> {
	override fun invoke(inflater: LayoutInflater, root: ViewGroup) =
		inflateView(inflater, root)
}
