package app.ui.media

import android.view.View

/** The zoomed view (null once it is gone), under the getter name the zoom animators call. */
fun ZoomGestureController.getView(): View? = view
