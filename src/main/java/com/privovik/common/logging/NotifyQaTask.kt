package com.privovik.common.logging

import android.widget.Toast

/**
 * Puts a WTF log entry in front of the tester at once, as a long toast on the main thread.
 */
internal class NotifyQaTask(private val tree: WtfNotifyQaTree, private val message: String?) : Runnable {
    override fun run() {
        Toast.makeText(tree.context, "WTF: $message", Toast.LENGTH_LONG).show()
    }
}
