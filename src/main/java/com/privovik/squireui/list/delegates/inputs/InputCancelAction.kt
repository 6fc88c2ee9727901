/*
 * Binds an action to one holder so it can run later as a no-argument callback, with each invoke
 * passing that same holder.
 */
package com.privovik.squireui.list.delegates.inputs


public class InputCancelAction : Function0<Unit> {

    private val action: Function1<AnyHolder, Any?>

    private val holder: AnyHolder

    constructor(
        action: Function1<AnyHolder, Any?>,
        holder: AnyHolder,
    ) {
        this@InputCancelAction.action = action
        this@InputCancelAction.holder = holder
    }

    override fun invoke() {
        action.invoke(holder)
    }
}
