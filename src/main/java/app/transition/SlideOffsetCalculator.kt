package app.transition

import android.view.View
import android.view.ViewGroup

/**
 * The slide transition's offset of a view that leaves the scene (androidx Slide's gone edge, whose
 * own interface is private): com.bumptech.glide.d_2 keeps the view where it is.
 */
interface SlideOffsetCalculator {
    fun getGoneY(distance: Int, view: View, sceneRoot: ViewGroup): Float
}
