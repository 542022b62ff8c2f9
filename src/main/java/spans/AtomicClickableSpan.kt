/*
 * Base for clickable text spans that carry a thread-safe boolean flag; equals and hashCode are
 * final and go by the flag object, which AtomicBoolean compares by identity.
 */
package spans

import android.text.style.ClickableSpan
import java.util.concurrent.atomic.AtomicBoolean

abstract class AtomicClickableSpan(initState: Boolean) : ClickableSpan() {
    val state = AtomicBoolean(initState)

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AtomicClickableSpan) return false

        if (state != other.state) return false

        return true
    }

    final override fun hashCode(): Int {
        return state.hashCode()
    }
}
