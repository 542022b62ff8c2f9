package util

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache

/** The router of the tab hosting this fragment (see AppUtils.getNavigationController). */
val Fragment.navigationController: PageCache
    get() = AppUtils.getNavigationController(this)
