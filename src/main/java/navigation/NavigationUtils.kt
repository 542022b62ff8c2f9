package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util7.AppUtils
import app.work.data.PageCache

/** Navigation helpers of the screens shown in the main tabs. */
object NavigationUtils {
    /** The router of [fragment]'s tab (goBack leaves the screen). */
    @JvmStatic
    fun controller(fragment: Fragment): PageCache = AppUtils.getNavigationController(fragment)

    /** The router of [fragment]'s tab (setResult hands a result to the screen below, back leaves). */
    @JvmStatic
    fun navigator(fragment: Fragment): PageCache = AppUtils.getNavigationController(fragment)

    /**
     * Hands [value] to the shown fragments tagged [tag] (through their ResultListener.onResult).
     * The trailing [mask] is the default-arguments mask callers pass.
     */
    @JvmStatic
    fun postEvent(activity: FragmentActivity, tag: String, value: Any, mask: Int) {
        AppUtils.sendEvent(activity, value, tag)
    }
}
