package util.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view's bottom padding at its first value plus the system bars' bottom inset plus
 * [extraBottom] pixels, so the last rows of a list scroll clear of the navigation bar.
 */
fun View.applyInsets(extraBottom: Int) {
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialBottom + bars.bottom + extraBottom)
        insets
    }
}
