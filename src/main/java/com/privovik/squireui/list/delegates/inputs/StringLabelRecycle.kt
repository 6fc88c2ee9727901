/*
 * Zero-argument callback that calls onRecycle with the holder captured at construction.
 */
package com.privovik.squireui.list.delegates.inputs


class StringLabelRecycle(
    val onRecycle: Function1<@ParameterName(name = "holder") StringLabelHolder, Unit>,
    val holder: StringLabelHolder,
) : Function0<Unit> {
    override fun invoke() {
        onRecycle(holder)
    }
}
