package tabs

import androidx.fragment.app.FragmentOnAttachListener
import app.work.data.PageCache

/**
 * A tab host: it owns the tab's router and hears of every fragment attached to its container.
 */
interface FetchArticleContinuation : FragmentOnAttachListener {
    val router: PageCache
}
