package app.files

import java.io.File

/**
 * File helpers of the downloads.
 */
object FileUtils {
    /** Deletes [file], and a directory with everything in it. */
    fun delete(file: File): Boolean = file.deleteRecursively()
}
