package navigation

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache

/** Navigation lookups of the screens inside the main tabs. */
object Navigation {
    /** The router of the tab that hosts [fragment] (see AppUtils.getNavigationController). */
    fun router(fragment: Fragment): PageCache = AppUtils.getNavigationController(fragment)
}
