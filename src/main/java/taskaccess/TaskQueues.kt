package taskaccess

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache
import com.github.terrakok.cicerone.Screen

/**
 * Navigation accessor (the same role as AppUtils.getNavigationController): the router of the tab
 * hosting a fragment, with enqueue(screen) = navigateTo(screen).
 */
object TaskQueues {
    @JvmStatic
    fun getSiteConfig(host: Fragment): Queue = Queue(AppUtils.getNavigationController(host))

    class Queue(val router: PageCache) {
        fun enqueue(screen: Screen) = router.navigateTo(screen)
    }
}
