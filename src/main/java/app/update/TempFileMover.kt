package app.update

import java.io.File

/**
 * Copies tempFile over targetFile; in mode 0 the temp file is always deleted, other modes leave it
 * and let copy errors propagate.
 */
class TempFileMover(
    private val tempFile: File,
    private val targetFile: File,
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        // The temp file is always removed; a failed copy yields Unit instead of the target
        0 -> try {
            tempFile.copyTo(targetFile, overwrite = true)
            targetFile
        } catch (e: Throwable) {
            // Copy errors are printed, not rethrown.
            e.printStackTrace()
            Unit
        } finally {
            tempFile.deleteRecursively()
        }
        else -> { tempFile.copyTo(targetFile, overwrite = true); targetFile }
    }
}
