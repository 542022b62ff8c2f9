/*
 * Runs LocalFileTask on the IO dispatcher for a cached page image and reports the outcome in the
 * reader activity. On failure, it shows a toast with the error message and prints the stack trace.
 * On success, it broadcasts a media-scan request for the resulting file and shows a confirmation
 * toast.
 */
package app.reader5

import android.content.Intent
import android.net.Uri
import app.content.cache.LocalFileTask
import app.ui.util.showToast
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class SaveImageJob(
    private val imageFile: File,
    private val cacheKey: String,
    private val readerActivity: MangaReaderActivity
) {

    suspend fun run() {
        val readerActivity: MangaReaderActivity = readerActivity

        // Errors from the IO task are caught here, so a failed save never throws out of run();
        // cancellation is passed on to the caller.
        val result: Result<File> = kotlin.runCatching {
            // runInterruptible interrupts the blocking task if the coroutine is cancelled. A
            // result that is not a File fails the cast inside runCatching and is reported like any
            // other error.
            runInterruptible(
                Dispatchers.IO,
                LocalFileTask(
                    cacheKey,
                    imageFile,
                    2 /* operation */
                )
            ) as File
        }
        val th: Throwable? = result.exceptionOrNull()
        // Rethrowing keeps coroutine cancellation from being shown as a failed save.
        if (th is CancellationException) throw th
        if (th != null) {
            readerActivity.showToast(
                Toast.CREATOR.toast(th.message ?: "Error saving the image.")
            )
            th.printStackTrace()
        }
        val file: File? = result.getOrNull()
        if (file != null) {
            try {
                // A failed broadcast is only logged; the confirmation toast is still shown.
                readerActivity.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(file)
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            android.widget.Toast.makeText(readerActivity, "Страница сохранена.", 0).show()
        }
    }
}
