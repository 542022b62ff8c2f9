package app.holder

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import app.reader3.CommentTailView
import app.reader3.DimmingFrameLayout
import app.ui.media.LoadingDrawable

/**
 * State of the book reader's guide overlay: the dimmed layer over the reader root, the anchor
 * rectangle it highlights, its animated icon and the comment tail shown next to it.
 */
class LoadingHolder {
    /** The view the overlay is added to. */
    var root: FrameLayout? = null

    /** The highlighted area, in the root's coordinates. */
    var rect: Rect = Rect()

    /** Size of the animated icon, in pixels. */
    var size: Int = 0

    /** Run when the guide is dismissed. */
    var callback: (() -> Any?)? = null

    var iconDrawable: LoadingDrawable? = null

    /** The dimmed layer, once built. */
    var dimLayout: DimmingFrameLayout? = null

    var tailView: CommentTailView? = null

    var anchorRect: Rect
        get() = rect
        set(value) {
            rect = value
        }

    var overlayView: DimmingFrameLayout?
        get() = dimLayout
        set(value) {
            dimLayout = value
        }

    val loadingView: View?
        get() = dimLayout

    val loadingDrawable: LoadingDrawable?
        get() = iconDrawable

    val container: FrameLayout?
        get() = root

    /** The dismiss callback, run once the overlay view is removed. */
    var onHidden: (() -> Any?)?
        get() = callback
        set(value) {
            callback = value
        }
}
