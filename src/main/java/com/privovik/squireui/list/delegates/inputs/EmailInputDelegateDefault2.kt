/*
 * A do-nothing holder callback, matching the initializer and unbinder types.
 */
package com.privovik.squireui.list.delegates.inputs


object EmailInputDelegateDefault2 : (EmailHolder) -> Unit {
    override fun invoke(
        p1: EmailHolder,
    ): Unit = Unit
}
