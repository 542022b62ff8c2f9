package app.comments2

import androidx.viewpager2.widget.ViewPager2
import app.bookmarks3.BookmarkFoldersFragment
import androidx.viewpager.widget.ViewPager as Pager
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener

/**
 * flags decides how target is cast, so the two must match: 0 is BookmarkFragment, 1 is
 * BookmarkFoldersFragment, 2 is Pager, and any other value is ViewPager2.
 */
class PageTabListener(private val flags: Int, private val target: Any?) : TabSelectionListener {

    private fun onPreSelect(tab: TabItem?) {
    }

    override fun onTabSelected(tab: TabItem?) {
        when (flags) {
            else -> {
                val idx = tab!!.position
                (target as ViewPager2).setCurrentItem(idx, true)
            }
        }
    }

    private fun onPostSelect(tab: TabItem?) {

    }

    override fun onTabUnselected(tab: TabItem?) {
    }

    override fun onTabReselected(tab: TabItem?) {
        when (flags) {
        }
    }
}
