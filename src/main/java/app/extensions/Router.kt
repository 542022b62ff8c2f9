package app.extensions

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache

/** The router of the tab this fragment is shown in. */
val Fragment.router: PageCache
    get() = AppUtils.getNavigationController(this)
