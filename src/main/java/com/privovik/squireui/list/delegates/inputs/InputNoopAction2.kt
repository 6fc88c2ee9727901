/*
 * Its invoke ignores the holder entirely, and class initialization runs the companion init, which
 * throws UnsupportedOperationException.
 */
package com.privovik.squireui.list.delegates.inputs


class InputNoopAction2 : Function1<AnyHolder, Unit> {
    override fun invoke(holder: AnyHolder) {
    }

    companion object {
        init {
            // Reified template; never instantiated directly
            throw UnsupportedOperationException()
        }
    }
}
