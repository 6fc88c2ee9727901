package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.functions.Function1
import lb.DelegateViewHolder

/**
 * Captures one holder so a no-argument callback can run the holder action later.
 */
public class InputCancelAction : Function0<Unit> {

    private val action: Function1<DelegateViewHolder, Any?>

    private val holder: DelegateViewHolder

    constructor(
        action: Function1<DelegateViewHolder, Any?>,
        holder: DelegateViewHolder,
    ) {
        this@InputCancelAction.action = action
        this@InputCancelAction.holder = holder
    }

    override fun invoke() {
        action.invoke(holder)
    }
}
