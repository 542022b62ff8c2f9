package app.archive

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes a zip archive into [tempFile]; the caller finishes and closes [zipStream] and renames the
 * file when the archive is complete.
 */
class ZipArchiveWriter(val tempFile: File) {

    val zipStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(tempFile)))

    /** Adds [file] to the archive under [name]. */
    fun addEntry(stream: ZipOutputStream, file: File, name: String) {
        stream.putNextEntry(ZipEntry(name))
        file.inputStream().use { it.copyTo(stream) }
        stream.closeEntry()
    }
}
