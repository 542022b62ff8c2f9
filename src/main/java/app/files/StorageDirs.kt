package app.files

import android.content.Context
import android.os.Environment
import app.auth2.AppPreferences
import app.work.data.PageCache
import java.io.File

/**
 * Central helper for choosing on-disk directories.
 */
class StorageDirs(
    val context: Context,
    private val flowPreferences: AppPreferences,
) {
    private val storage = PageCache(context)

    /** The reader's pages disk cache. */
    val cache: PageCache get() = storage

    /**
     * Null when no removable directory exists or the lookup throws.
     */
    fun getRemovableStorage(): File? {
        return try {
            context
                .getExternalFilesDirs(null)
                ?.firstOrNull { dir ->
                    Environment.isExternalStorageRemovable(dir)
                }
        } catch (t: Throwable) {
            null
        }
    }

    /** The primary (device) storage directory (the storage sheet's name for [getStorageDir]). */
    fun getPrimaryStorage(): File = getStorageDir()

    fun getStorageDir(): File {
        // Null when shared storage is unavailable.
        val external = context.getExternalFilesDir(null)
        if (external != null) return external

        // Fall back to internal storage as last resort.
        return context.filesDir
    }

    /**
     * Returns directory for APK files: <storage>/apk
     */
    fun getApkDir(create: Boolean): File {
        val ctx = context

        // Falls back to filesDir/apk when external storage is unavailable.
        val base = ctx.getExternalFilesDir("apk")
            ?: File(ctx.filesDir, "apk")

        // With create false, the returned directory may not exist yet.
        if (create && !base.exists()) {
            base.mkdirs()
        }

        return base
    }
}
