package routing

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache

/** Navigation helper: the router of the tab hosting [host] (AppUtils.getNavigationController). */
object Routing {
    @JvmStatic
    fun getRouter(host: Fragment): PageCache = AppUtils.getNavigationController(host)
}
