package theming

import themes.ThemeColors

/**
 * Told when the reader's palette changes.
 */
interface ThemeListener {
    fun onThemeChanged(theme: ThemeColors)
}
