package links

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Makes the link spans of a TextView's text react to taps. */
object LinkHandler {

    @JvmStatic
    fun attach(context: Context, textView: TextView, clickable: Boolean) {
        textView.linksClickable = clickable
        textView.movementMethod = if (clickable) LinkMovementMethod.getInstance() else null
    }
}
