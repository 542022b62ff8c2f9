package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util7.AppUtils
import app.work.data.PageCache

/** The router of the tab that hosts this fragment. */
fun Fragment.getNavigationController(): PageCache = AppUtils.getNavigationController(this)

/** The router of the tab this activity shows: that of its primary navigation fragment, the tab root; null without one. */
fun FragmentActivity.getNavigationController(): PageCache? =
    supportFragmentManager.primaryNavigationFragment?.let { AppUtils.getNavigationController(it) }
