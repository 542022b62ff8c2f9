/*
 * A text view that ignores every scrollTo call, so its content never scrolls. It owns one
 * ReadMoreTextWatcher, built for this view on first use. refreshWatcher and watcherOf both reach
 * that same instance.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.pages.ui.ReadMoreTextWatcher

class NonScrollingTextView : AppCompatTextView {

    var onTextChanged: (() -> Unit)? = null
    var onPostTextChanged: (() -> Unit)? = null
    private val watcher: Lazy<ReadMoreTextWatcher> = lazy {
        ReadMoreTextWatcher(
            this
        )
    }

    private val currentWatcher: ReadMoreTextWatcher
        get() = watcher.value

    constructor(context: Context, set: AttributeSet?) : super(context, set, 0)

    override fun scrollTo(x: Int, y: Int) {
        // Ignores all scroll requests.
    }

    /**
     * Removing before adding keeps repeated calls from registering the watcher more than once; the
     * first call has nothing to remove.
     */
    fun refreshWatcher() {
        removeTextChangedListener(currentWatcher)
        addTextChangedListener(currentWatcher)
    }

    companion object {
        /** The view's one read-more watcher (the one refreshWatcher registers). */
        @JvmStatic
        fun watcherOf(view: NonScrollingTextView): ReadMoreTextWatcher = view.currentWatcher
    }
}
