package view.walk

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Sequence body that yields [view] first and then, when it is a [ViewGroup],
 * every view below it.
 */
fun viewDescendantsCoroutine(view: View): suspend SequenceScope<Any?>.() -> Unit = {
    yield(view)
    if (view is ViewGroup) {
        // Descendants come after the view itself. A view that is not a group yields only itself.
        yieldAll(view.descendants)
    }
}
