package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class InputBinder(
    private val onBind: (b_2) -> Unit,
    private val onPayload: (b_2, ItemChange?) -> Any?,
    private val selector: (a_2) -> Any?,
    private val onClickListener: (b_2) -> Unit
) : Function1<b_2, Unit> {

    override fun invoke(holder: b_2) {
        // onBind runs before either handler is built. Each call creates new handlers that capture
        // this holder.
        onBind.invoke(holder)
        holder.t(
            PayloadHandler(
                payloadBinder = onPayload,
                holder = holder,
                viewSelector = selector
            )
        )
        holder.x(
            ClickHandler(
                onClick = onClickListener,
                holder = holder
            )
        )
    }
}
