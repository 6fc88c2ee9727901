package com.privovik.common.logging

import java.util.concurrent.TimeUnit

/**
 * Deletes log files last written more than a week ago, on the tree's writer thread.
 */
internal class RemoveOldFilesTask(private val tree: FileLoggingTree) : Runnable {
    override fun run() {
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
        tree.logDir.listFiles()?.filter { it.lastModified() < oldest }?.forEach { file ->
            if (!file.delete()) tree.logger.warn("Could not delete old log file {}", file)
        }
    }
}
