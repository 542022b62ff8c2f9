/*
 * Runs LocalFileTask on the IO dispatcher for a cached page image, exposes the file through a
 * FileProvider content URI and opens a share chooser for it. Any failure other than cancellation
 * shows a toast and is logged.
 */
package app.reader5

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.content.cache.LocalFileTask
import app.ui.util.showToast
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ShareImageJob(
    private val imageFile: File,
    private val cacheKey: String,
    private val readerActivity: MangaReaderActivity
) {

    suspend fun run() {
        val readerActivity: MangaReaderActivity = readerActivity

        kotlin.runCatching {
            // A result that is not a File fails the cast and ends in the error toast below.
            val f: File = runInterruptible(
                Dispatchers.IO,
                LocalFileTask(
                    cacheKey,
                    imageFile,
                    3 /* operation */
                )
            ) as File

            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; runCatching turns that into the error toast.
            val uri: Uri = FileProvider.getUriForFile(readerActivity, "ru.libappc.provider", f)
            readerActivity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).also { intent ->
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        // The read-grant flag applies to URIs in the intent's data or clipData, so
                        // the clipData set below lets the receiving app open the EXTRA_STREAM URI.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.clipData = ClipData.newRawUri(null, uri)
                        intent.type = "image/*"
                    },
                    readerActivity.getString(2131952532)
                )
            )
        }
            .onFailure { th ->
                if (th is CancellationException) throw th
                readerActivity.showToast(
                    Toast.CREATOR.toast(th.message ?: "Error getting image from cache.")
                )
                th.printStackTrace()
            }
    }
}
