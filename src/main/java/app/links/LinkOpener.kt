package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens external links in the app the system picks for them (usually the browser).
 */
object LinkOpener {
    @JvmStatic
    fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
