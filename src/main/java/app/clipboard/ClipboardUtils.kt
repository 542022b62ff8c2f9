/*
 * Copies text to the system clipboard through the app-wide context, so callers need no context of
 * their own.
 */
package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import ru.zenvavo.LibApp

/** Puts text on the system clipboard. */
object ClipboardUtils {

    @JvmStatic
    fun copyToClipboard(text: String) {
        val clipboard = LibApp.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same text serves as the clip's label and as its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
