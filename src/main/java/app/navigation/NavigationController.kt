package app.navigation

import androidx.fragment.app.Fragment
import app.util7.AppUtils
import app.work.data.PageCache

/** The router of the tab that hosts [fragment] (the nearest tab root among it and its parents). */
fun getNavigationController(fragment: Fragment): PageCache = AppUtils.getNavigationController(fragment)
