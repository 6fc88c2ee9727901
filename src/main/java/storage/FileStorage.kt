/*
 * Serves one fixed file as a FileProvider, creating its parent directories on each lookup and
 * offering no default or fallback file.
 */
package storage

import files.mkdirsSafe
import logging.InternalLogger
import persistence.FileProvider
import java.io.File

class FileStorage(
    private val file: File,
    private val internalLogger: InternalLogger
) : FileProvider {

    /**
     * The create flag is ignored, and only parent directories are made, never the file itself.
     */
    override fun getFile(create: Boolean): File? {
        file.parentFile?.mkdirsSafe(
            internalLogger
        )

        return file
    }

    override fun getFileExcluding(excludedFiles: Set<File>): File? {
        file.parentFile?.mkdirsSafe(
            internalLogger
        )

        return if (file !in excludedFiles) file else null
    }

    override fun getDefaultFile(): File? {
        return null
    }

    override fun getFallbackFile(file: File): File? {
        return null
    }
}
