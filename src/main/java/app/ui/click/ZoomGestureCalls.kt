package app.ui.click

import app.ui.media.ZoomGestureController

/**
 * Whether the last tap was taken by a double-tap zoom; the delayed single-tap runnable swallows
 * such a tap once and clears the flag.
 */
var ZoomGestureController.tapConsumed: Boolean
    get() = startedDoubleTap
    set(value) {
        startedDoubleTap = value
    }
