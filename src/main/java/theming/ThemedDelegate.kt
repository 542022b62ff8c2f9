package theming

import android.content.Context
import themes.ThemeColors

/**
 * An adapter delegate of the book reader that restyles its rows when the palette changes.
 */
interface ThemedDelegate {
    fun applyTheme(theme: ThemeColors, context: Context)
}
