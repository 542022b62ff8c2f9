package ui.text

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Link handling of rendered (HTML/rich) text views. */
object TextLinkifier {

    /** With [enabled], the links in [textView]'s text open on tap. */
    @JvmStatic
    fun attach(context: Context, textView: TextView, enabled: Boolean) {
        if (!enabled) return
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.linksClickable = true
    }
}
