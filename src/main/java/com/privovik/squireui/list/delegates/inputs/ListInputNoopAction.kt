/*
 * A stateless holder action whose invoke ignores the holder and does nothing.
 */
package com.privovik.squireui.list.delegates.inputs


object ListInputNoopAction : Function1<ListHolder, Unit> {
    override fun invoke(holder: ListHolder) {
    }

}
