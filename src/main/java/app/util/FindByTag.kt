package app.util

import androidx.fragment.app.FragmentActivity
import app.util7.AppUtils
import app.work.data.PageCache

/** The router of the fragment tagged [tag] in this activity, or null when there is no such fragment. */
fun FragmentActivity.findByTag(tag: String): PageCache? =
    supportFragmentManager.findFragmentByTag(tag)?.let { AppUtils.getNavigationController(it) }
