package com.privovik.squireui.list.delegates.inputs

import lb.b_2

// Default init block for the holder: does nothing.
class RichInputDelegateInlined1 : Function1<b_2<*, *>, Unit> {
	/**
	 * Ignores the holder entirely; the star-projected type accepts any holder.
	 */
	override fun invoke(holder: b_2<*, *>) {}
}
