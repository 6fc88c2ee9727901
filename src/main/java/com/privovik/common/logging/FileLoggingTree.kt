/*
 * Writes Timber logs to files in a logs folder under the app cache, doing all file work on one
 * background thread. On construction it chooses the folder, trims it to the five newest files and
 * queues a cleanup task. Each log call then queues a write task that carries this tree.
 */
package com.privovik.common.logging

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

/**
 * <p>FileLoggingTree is logger, which is logging in desired file.</p>
 */
internal class FileLoggingTree(context: Context) : Timber.DebugTree() {
    companion object {
        const val defaultLevel = 0
    }

    internal val logger: Logger
    /**
     * One thread runs the tasks in the order they were submitted, so the cleanup runs before any
     * write and lines keep the order of the calls.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    internal val logDir: File

    init {
        logger = LoggerFactory.getLogger(FileLoggingTree::class.java)

        // The external cache is used only when storage is mounted and that directory exists;
        // otherwise the internal cache is used.
        val fileDirectoryPath = if (Environment.MEDIA_MOUNTED ==
            Environment.getExternalStorageState() && context.externalCacheDir != null
        ) {
            "${context.externalCacheDir!!.absolutePath}/logs"
        } else {
            "${context.cacheDir.absolutePath}/logs"
        }

        logDir = File(fileDirectoryPath)

        // listFiles returns null if the folder does not exist yet, and the trim is then skipped.
        val files = logDir.listFiles()
        if (files != null) {
            files
                .sortedByDescending { file: File -> file.lastModified() }
                .drop(5)
                .forEach { file: File -> file.delete() }
        }

        executor.execute(RemoveOldFilesTask(this))
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // The call returns without waiting for file I/O, and DebugTree's logcat output is not
        // invoked.
        executor.execute(
            WriteLogTask(
                message, tag, t,
                this, priority
            )
        )
    }
}
