package app.media.detail

import app.image.AppSetIdProvider
import app.touch.DefaultTouchListener
import app.touch.DelegateTouchListener

/**
 * The mode 1 constructor that R8 had merged into TouchInterceptor: recyclerview-selection's
 * internal pass-through touch listener (its dummy listener and precondition checks). No app code
 * constructs TouchInterceptor in this mode; left out of the build. Moved here verbatim.
 */
object TouchInterceptorLibraryCopies {
    // Mode 1 (pass-through wrapper around another touch listener)
    constructor(target: RecyclerTouchHelper?, idProvider: AppSetIdProvider?, delegate: DelegateTouchListener?) {
        mode = 1
        androidx.appcompat.app.a_2.o(target != null)
        androidx.appcompat.app.a_2.o(idProvider != null)
        this.target = target
        // A null delegate falls back to DefaultTouchListener, so delegate is never null in mode 1.
        this.delegate = if (delegate != null) delegate else DefaultTouchListener()
    }
}
