package app.ui3

import androidx.core.view.WindowInsetsCompat

/** A screen that remembers the last window insets it applied (app.profile.MultiActionHandler's insets kind). */
interface InsetsOwner {
    fun currentInsets(): WindowInsetsCompat?
    fun onInsetsChanged(insets: WindowInsetsCompat)
}
