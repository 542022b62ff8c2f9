package app.transitions.api33

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/** Turns off the animations of the activity's next transition (API 33). */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Suppress("DEPRECATION")
fun disableTransitionApi33(activity: Activity) {
    activity.overridePendingTransition(0, 0)
}
