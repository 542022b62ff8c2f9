package movement

import android.text.method.LinkMovementMethod

/** The movement method of text views whose text holds clickable spans (links, spoilers). */
object ClickableMovementMethod : LinkMovementMethod() {
    /** The one instance, for callers that ask for it by name. */
    val instance: ClickableMovementMethod get() = this
}
