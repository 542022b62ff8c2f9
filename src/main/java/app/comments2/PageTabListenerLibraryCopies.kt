/*
 * Tab selection events are handled according to the flags value set at construction, with target
 * cast to the page or pager that value implies. Flags 0 recolours the bookmark page's badge span
 * on selection and scrolls the reselected page's list to the top. Flags 2 moves a ViewPager to the
 * selected tab's index. Each function acts only for its own flags value and does nothing
 * otherwise.
 */
package app.comments2

import androidx.viewpager2.widget.ViewPager2
import app.bookmarks3.BookmarkFoldersFragment
import ui.base.BaseFragment as UiFragment
import app.ui.list.ListPage
import androidx.viewpager.widget.ViewPager as Pager
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener
import app.ui.util.RecyclerUtils
import app.work.data.ThemeAttrs
import app.ui.util.ViewUtils
import ru.zenvavo.R

/**
 * Library-internal copies: the PageTabListener kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class PageTabListenerLibraryCopies(private val flags: Int, private val target: Any?) : TabSelectionListener {

    fun pageTabListenerSelectedKind0(tab: TabItem?) {
        when (flags) {
            0 -> {
                val fragment = target as BookmarkFragment
                val badgeSpan = fragment.badgeSpan
                if (badgeSpan != null) {
                    // The badge takes alpha 204 when position 1 is selected and 163 otherwise; a
                    // null tab counts as position -1, so it gets 163.
                    val isSecondTab = (tab?.position ?: -1) == 1
                    badgeSpan.color = ViewUtils.withAlpha(
                        ThemeAttrs.resolveColor(fragment.getThemedContext(), 2130969983),
                        if (isSecondTab) 204 else 163
                    )
                }
            }
        }
    }

    fun pageTabListenerSelectedKind2(tab: TabItem?) {
        when (flags) {
            2 -> {
                // The tab must not be null here; its position becomes the pager's current item.
                val idx = tab!!.position
                (target as Pager).setCurrentItem(idx)
            }
        }
    }

    fun pageTabListenerReselectedKind0(tab: TabItem?) {
        when (flags) {
            0 -> {
                // Any Exception during the lookup or the scroll is printed and swallowed.
                try {
                    val pagerFragment = target as BookmarkFragment
                    // Pages are found by the tag "f" plus the tab position, so the third tab's
                    // page is "f2". Only a page that still has its binding and is a ListPage gets
                    // scrolled.
                    val page = pagerFragment.childFragmentManager.findFragmentByTag("f" + tab?.position)
                    if (page != null && page is UiFragment<*> && page.hasBinding() && page is ListPage<*>) {
                        RecyclerUtils.scrollToTop(page.recyclerView)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
    }

}
