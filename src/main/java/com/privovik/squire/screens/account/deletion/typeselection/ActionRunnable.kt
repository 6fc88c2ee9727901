/*
 * Runnable that calls the given callback each time run is invoked.
 */
package com.privovik.squire.screens.account.deletion.typeselection

class ActionRunnable(
    private val callback: () -> Unit
) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
