package transitions

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/** Activity transitions from API 34: the open and close transitions are both switched off. */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object TransitionsApi34 {
    @JvmStatic
    fun disableTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }
}
