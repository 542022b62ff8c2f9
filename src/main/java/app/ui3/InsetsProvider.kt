package app.ui3

import androidx.core.graphics.Insets

/** Holds the last window insets handed to a screen, so the keyboard callback runs only on a change. */
interface InsetsProvider {
    var insets: Insets?
}
