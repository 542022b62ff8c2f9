package ru.zenvavo.utils.ui.spans

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import app.spans.ToggleSpan

/**
 * A link in rich text; a click opens its address in the app that handles it. A link inside a
 * hidden spoiler first reveals the spoiler.
 */
class LibLinkSpan(val context: Context, url: String?, val extra: Any? = null) : URLSpan(url) {
    /** The spoiler this link sits in, if any. */
    var toggleSpan: ToggleSpan? = null

    override fun onClick(widget: View) {
        val spoiler = toggleSpan
        if (spoiler != null && !spoiler.state.get()) {
            spoiler.onClick(widget)
            return
        }
        val link = url ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
