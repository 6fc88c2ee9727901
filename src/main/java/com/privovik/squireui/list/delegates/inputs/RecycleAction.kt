/*
 * Runs the given recycle action with its captured holder when invoked.
 */
package com.privovik.squireui.list.delegates.inputs


class RecycleAction(private val action: Function1<MultilineHolder, Unit?>?, private val binding: MultilineHolder) : Function0<Unit> {
    override fun invoke() {
        action!!.invoke(binding)
    }
}
