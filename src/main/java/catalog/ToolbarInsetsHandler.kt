/*
 * Dispatches one three-argument callback to one of many behaviours, chosen by an integer fixed at
 * construction and applied to a target object also given at construction. Most cases read an
 * Insets from the second argument and push its top value into a screen's toolbar or app bar, as
 * either top padding or a top margin. Case 15 ignores its arguments and spaces a progress view
 * using the list's top padding. Cases 12 and 17 read chapter data from the first argument and
 * update a reader view model's banner list. The target must have the type each case casts to, or
 * the cast throws.
 */
package catalog

import android.view.ViewGroup
import androidx.core.graphics.Insets
import ui.reader.adapter.EndTitle
import ui.reader.adapter.ReaderItem
import app.reader3.BookReaderFragment
import chapter.ChapterItemData
import content.chapter.items.PagedChapter
import content.chapter.items.TextChapter
import app.reader.ChapterListFragment
import app.collection.detail.CollectionFragment
import app.comments.ui.CommentsFragment
import person.ui.FavouriteFragment
import app.catalog.filter.FiltersFragment
import app.download4.LibrarySearchFragment
import app.ui.delegates3.PeopleSearchFragment
import ru.zenvavo.ui.profile.BaseProfileFragment
import ui.tabs.TabsFragment
import app.collections.CollectionsFragment2
import util.thread.dp
import databinding.progressView

// Shared callback: most cases apply the top window inset to a fragment's toolbar,
// cases 12 and 17 push loaded chapter items into a view model.
class ToolbarInsetsHandler(val caseIndex: Int, val target: Any?) :
    Function3<Any?, Any?, Any?, Unit> {

    /**
     * Works only by side effects on the target and returns nothing. A case ignores the arguments
     * it does not read, so callers may pass anything there. Cases that read binding!! throw while
     * the binding is null, so calls must come while the view exists.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (caseIndex) {
            // The toolbar keeps its own padding and moves down by the inset. Reassigning
            // layoutParams makes the view request a new layout, which mutating the params object
            // alone would not do.
            0  -> { val insets = arg2 as Insets
                val c = target as CatalogFragment
                val toolbar = c.binding!!.toolbar
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.top
                toolbar.layoutParams = params }
            1  -> { val insets = arg2 as Insets
                val c = target as FavouriteFragment
                val toolbar = c.binding!!.toolbar
                val top = insets.top
                // Only the top padding is replaced and the other three sides are kept. Because the
                // value is set rather than added, repeated inset dispatches do not accumulate.
                toolbar.setPadding(toolbar.paddingLeft, top, toolbar.paddingRight, toolbar.paddingBottom)
                val constraintLayout = c.binding!!.constraintLayout
                // The content below is offset by the toolbar's minimum height plus the inset, for
                // example 56 + 24 = 80 px, so it starts under the toolbar.
                val paddingTop = c.binding!!.toolbar.minimumHeight + top
                constraintLayout.setPadding(
                    constraintLayout.paddingLeft,
                    paddingTop,
                    constraintLayout.paddingRight,
                    constraintLayout.paddingBottom
                ) }
            2  -> { val insets = arg2 as Insets
                val c = target as BaseProfileFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            3  -> { val insets = arg2 as Insets
                val c = target as FiltersFragment
                // The padding goes on the whole app bar, not on a toolbar inside it.
                val appbar = c.binding!!.appbar
                appbar.setPadding(appbar.paddingLeft, insets.top, appbar.paddingRight, appbar.paddingBottom) }
            4  -> { val insets = arg2 as Insets
                val c = target as search.SearchFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            5  -> { val insets = arg2 as Insets
                val c = target as CollectionsFragment2
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            6  -> { val insets = arg2 as Insets
                val c = target as PeopleSearchFragment
                val toolbar = c.binding!!.toolbar
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.top
                toolbar.layoutParams = params }
            7  -> { val insets = arg2 as Insets
                val c = target as app.search2.SearchFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            // Index 8 has no case of its own and falls through to the else branch.
            9  -> { val insets = arg2 as Insets
                val c = target as app.friends.SearchFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            10 -> { val insets = arg2 as Insets
                // The users search screen: this case sets a top margin
                // instead of top padding.
                val c = target as search.SearchFragment
                val toolbar = c.binding!!.toolbar
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.top
                toolbar.layoutParams = params }
            11 -> { val insets = arg2 as Insets
                val c = target as ChapterListFragment
                // The view comes from appbarBinding's root rather than a nullable binding, so this
                // case has no !! that could throw.
                val appbar = c.appbarBinding.root
                appbar.setPadding(appbar.paddingLeft, insets.top, appbar.paddingRight, appbar.paddingBottom) }
            12 -> { val data = arg1 as ChapterItemData
                val viewModel = target as app.reader2.ReaderViewModel
                // The case does nothing once the view model reports a chapter list. It ignores
                // arg2 and arg3.
                if (!viewModel.hasChapterList) {
                    val items = data.items
                    if (data is TextChapter) {
                        val chapterId = viewModel.currentChapterId()
                        // Only a text chapter whose id equals the current, non-null chapter id
                        // goes through publishChapterItems. Any other text chapter, and every
                        // non-text chapter, replaces the banner list directly with its items.
                        if (chapterId != null && data.chapterId == chapterId)
                            viewModel.publishChapterItems(data)
                        else viewModel.bannerState.value = items
                    } else viewModel.bannerState.value = items
                } }
            13 -> { val insets = arg2 as Insets
                val c = target as app.collections2.CollectionsFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            14 -> { val insets = arg2 as Insets
                val c = target as CollectionFragment
                val toolbar = c.binding!!.layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            // Neither argument is read. The margin is 14.dp plus the list's top padding, and it is
            // set on both the top and the bottom.
            15 -> { val c = target as BookReaderFragment
                val progressView = c.binding!!.progressView
                val params = progressView.layoutParams as ViewGroup.MarginLayoutParams
                val paddingTop = c.binding!!.list.paddingTop
                val margin = 14.dp + paddingTop
                params.topMargin = margin
                params.bottomMargin = margin
                progressView.layoutParams = params }
            16 -> { val insets = arg2 as Insets
                val c = target as CommentsFragment
                val toolbar = c.binding!!.layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
            17 -> { val data = arg1 as ChapterItemData
                // arg2 is a page count and arg3 selects how the items are merged. Data that is not
                // a PagedChapter is ignored entirely.
                val pageCount = arg2 as Int
                val mode = arg3 as Int
                val viewModel = target as app.reader5.ReaderViewModel
                if (data is PagedChapter) {
                    if (!viewModel.isReady) {
                        // Before the view model is ready, a pending comment's postPage becomes the
                        // chapter's selected page. With no comment, the page is left as it was.
                        viewModel.comment?.apply { data.selectedPage = postPage }
                    }
                    val items = data.items
                    // The chapter's end page closes its items.
                    val header = items.lastOrNull()
                    if (header is EndTitle) {
                        // The neighbouring URLs are looked up at pageCount minus and plus one, so
                        // a pageCount of 5 gives 4 and 6.
                        header.subtitle = viewModel.findChapterUrl(pageCount - 1)
                        header.footer = viewModel.findChapterUrl(pageCount + 1)
                    }
                    // Mode -1 replaces the list, 0 prepends to it and 1 appends to it. Any other
                    // mode publishes nothing, though the selected page and end-title changes above
                    // still remain on the data.
                    when (mode) {
                        -1 -> {
                            viewModel.bannerState.value = items
                        }
                        0  -> {
                            val list = viewModel.bannerState.value
                            // When there is no current list, the prepend is skipped, so the items
                            // are dropped rather than becoming the list.
                            if (list != null) {
                                // The capacity is presized to hold both lists, with the new items
                                // placed ahead of the existing ones.
                                val copy = ArrayList<Any>(items.count() + list.size)
                                copy.addAll(items)
                                copy.addAll(list)
                                viewModel.bannerState.value = copy
                            }
                        }
                        1  -> {
                            // plus builds a new list, so observers receive a fresh value. A null
                            // list stays null, so the appended items are lost.
                            viewModel.bannerState.run { value = value?.plus(items) }
                        }
                    }
                } }
            else -> { val insets = arg2 as Insets
                // Index 8 and every index outside 0 to 17 reach this branch, so the target must
                // then be a LibrarySearchFragment.
                val c = target as LibrarySearchFragment
                val toolbar = c.binding!!.toolbar
                toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom) }
        }
    }
}
