package app.common

import android.app.Activity
import android.content.res.Configuration
import ui.base.ThemedActivity

/**
 * Whether the reader theme [value] (0 light, 1 dark, 2 follow the system; the stored "reader_theme"
 * values) asks for another day/night mode than the one this activity shows, so it must be recreated.
 */
fun Activity.isThemeChanged(value: Int): Boolean {
    val night = when (value) {
        0 -> false
        1 -> true
        else -> (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
    return (this as? ThemedActivity)?.isDarkMode != night
}
