package app.transitions.api34

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/** Turns off the open and close animations of the activity's next transition (API 34+). */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
fun disableTransitionApi34(activity: Activity) {
    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
}
