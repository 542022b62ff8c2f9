package app.image

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import ru.zenvavo.LibApp

/** The image files the loaders keep, by key, in the folder "images" of the app's cache. */
class ImageFileCache(private val dir: File) {

    /** The kept file of [key], or null. */
    fun find(key: String): File? = File(dir, name(key)).takeIf { it.isFile }

    /** Where the file of [key] is kept. */
    fun fileFor(key: String): File {
        dir.mkdirs()
        return File(dir, name(key))
    }

    fun clear() {
        dir.deleteRecursively()
    }

    private fun name(key: String): String =
        BigInteger(1, MessageDigest.getInstance("SHA-1").digest(key.toByteArray())).toString(16)

    companion object {
        val instance: ImageFileCache by lazy { ImageFileCache(File(LibApp.appContext.cacheDir, "images")) }
    }
}
