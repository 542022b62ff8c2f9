package app.ui

import android.view.MotionEvent
import android.view.View

/** A touch callback run before a view's gesture detector sees the event. */
typealias RatingState = (View, MotionEvent) -> Unit
