package app.util2

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Window helpers of the reader screens. */
object WindowUtils {

    /** The insets controller of the activity's window (system bar appearance). */
    fun insetsController(activity: Activity): WindowInsetsControllerCompat =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
}
