package utils

import android.content.Context
import android.net.Uri

/** Content uri to file path, as the collection editor's upload reads it. */
object FileUtils {

    /** The file path behind [uri], or null when there is none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = app.util.FileUtils.readFilePath(context, uri)
}
