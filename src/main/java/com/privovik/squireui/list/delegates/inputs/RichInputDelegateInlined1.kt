package com.privovik.squireui.list.delegates.inputs


// Default init block for the holder: does nothing.
class RichInputDelegateInlined1 : Function1<RichHolder, Unit> {
	/**
	 * Ignores the holder entirely; the star-projected type accepts any holder.
	 */
	override fun invoke(holder: RichHolder) {}
}
