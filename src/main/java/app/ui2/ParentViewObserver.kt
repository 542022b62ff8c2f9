package app.ui2

import android.view.View
import android.view.ViewParent

class ParentViewObserver(private val view: View) {
    // Yields every ancestor of the view, from its direct parent upwards.
    suspend fun SequenceScope<ViewParent>.collectParent() {
        var parent: ViewParent? = view.parent
        while (parent != null) {
            yield(parent)
            parent = parent.parent
        }
    }
}
