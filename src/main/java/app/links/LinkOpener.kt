package app.links

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens external links in the app the system picks for them (usually the browser).
 */
object LinkOpener {
    @JvmStatic
    fun open(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
