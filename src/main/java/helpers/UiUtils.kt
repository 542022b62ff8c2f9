package helpers

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat

/** UI helpers of the theme picker and the comment input. */
object UiUtils {
    /**
     * Whether theme choice [which] (0 light, 1 dark, anything else: follow the system) shows the
     * other day/night look than [activity] has now, so the activity must be recreated to apply it.
     */
    @JvmStatic
    fun applyNightMode(activity: Activity, which: Int): Boolean {
        val night = when (which) {
            1 -> true
            0 -> false
            else -> (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        }
        val window = activity.window
        val nightNow = !WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
        return night != nightNow
    }

    /** Focuses [view] and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
