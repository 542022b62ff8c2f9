package app.text

import android.text.method.LinkMovementMethod

/** The movement method of texts whose links are clickable spans (the collection rules text). */
class SpanMovementMethod : LinkMovementMethod() {
    companion object {
        /** The shared instance. */
        @JvmField
        val DEFAULT = SpanMovementMethod()
    }
}
