package tabs

import com.github.terrakok.cicerone.Cicerone
import app.work.data.PageCache

/**
 * One Cicerone (router + navigator holder) per bottom tab, keyed by the tab's name, so that each tab
 * keeps its own back stack while the app runs.
 */
class CiceroneHolder {
    val containers = HashMap<String, Cicerone<PageCache>>()
}
