package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links outside the app. */
object FragmentExtensions2 {

    /** Opens [uri] in the browser (or the app that handles it). */
    fun openLink(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
