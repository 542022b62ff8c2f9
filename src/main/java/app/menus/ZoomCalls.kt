package app.menus

import android.view.View
import app.ui.media.ZoomGestureController
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView

// The names the reader's comment page binder gives the zoomable list and its gesture controller.

val ScalingRecyclerView.zoomController: ZoomGestureController get() = gestureHelper

/** A zoom animation is running. */
var ZoomGestureController.isZooming: Boolean
    get() = animating
    set(value) {
        animating = value
    }

fun ZoomGestureController.setScaleFactor(value: Float) = setScale(value)

/** The view the zoom scales and moves (the list). */
fun ZoomGestureController.targetView(): View? = view
