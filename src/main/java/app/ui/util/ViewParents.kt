package app.ui.util

import android.view.View

/** This view, then its parent, its parent's parent, and so on up to the root. */
val View.parentsWithSelf: Sequence<Any>
    get() = generateSequence<Any>(this) { (it as? View)?.parent }
