package links

import android.text.method.LinkMovementMethod

/**
 * Movement method that lets the clickable spans of a text view (links, spoilers) take clicks.
 */
object ClickableMovementMethod : LinkMovementMethod()
