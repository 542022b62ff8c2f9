package app.util

import android.content.Context
import android.net.Uri

/** File helpers of the review editor's image upload. */
object FileUtils {

    /**
     * The file path behind [uri]: the path of a file uri, else the _data column the content provider reports for it;
     * null when there is none.
     */
    fun readFilePath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex("_data")
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    }
}
