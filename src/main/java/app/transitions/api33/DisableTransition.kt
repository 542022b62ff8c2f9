package app.transitions.api33

import android.app.Activity
import androidx.annotation.RequiresApi

/** Turns off the animations of the activity's next transition (API 33). */
@RequiresApi(33)
@Suppress("DEPRECATION")
fun disableTransitionApi33(activity: Activity) {
    activity.overridePendingTransition(0, 0)
}
