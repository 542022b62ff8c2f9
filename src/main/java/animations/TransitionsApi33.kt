package animations

import android.app.Activity

/** Activity transitions before API 34: switched off with the pending-transition call. */
object TransitionsApi33 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun disableTransition(activity: Activity) {
        activity.overridePendingTransition(0, 0)
    }
}
