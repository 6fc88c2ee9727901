package com.privovik.common.logging

import Ai.Logger
import Ai.LoggerFactory
import Ki.b_2
import android.content.Context
import android.os.Environment
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * <p>FileLoggingTree is logger, which is logging in desired file.</p>
 */
internal class FileLoggingTree(context: Context) : b_2() {
    companion object {
        const val defaultLevel = 0
    }

    private val logger: Logger
    /**
     * One worker thread, so writes run in call order, off the caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val logDir: File

    init {
        logger = LoggerFactory.getLogger(FileLoggingTree::class.java)

        // External cache dir when mounted and available, else the internal cache.
        val fileDirectoryPath = if (Environment.MEDIA_MOUNTED ==
            Environment.getExternalStorageState() && context.externalCacheDir != null
        ) {
            "${context.externalCacheDir!!.absolutePath}/logs"
        } else {
            "${context.cacheDir.absolutePath}/logs"
        }

        logDir = File(fileDirectoryPath)

        // Null when the logs folder does not exist yet.
        val files = logDir.listFiles()
        if (files != null) {
            // Keeps the five newest files by modification time and deletes the rest, on the
            // constructing thread.
            files
                .sortedByDescending { file: File -> file.lastModified() }
                .drop(5)
                .forEach { file: File -> file.delete() }
        }

        executor.execute(RemoveOldFilesTask(this))
    }

    override fun i(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        executor.execute(
            WriteLogTask(
                message, tag, t,
                this, priority
            )
        )
    }
}
