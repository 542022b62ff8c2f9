/*
 * Holds one branch of a kind switch over screens. For kind 8 it takes window insets and a tabs
 * screen, and pushes that screen's toolbar down by a top margin equal to the insets' top. Any
 * other kind does nothing.
 */
package catalog

// Library-internal copies: the `when` branches of ToolbarInsetsHandler whose kind no app code
// constructs (kind 8). Moved here verbatim and left out of the build.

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

private fun toolbarInsetsBranches(caseIndex: Int, target: Any?, arg1: Any?, arg2: Any?, arg3: Any?) {
        when (caseIndex) {
            8  -> { val insets = arg2 as Insets
                val c = target as TabsFragment
                val toolbar = c.binding!!.toolbar
                // The margin params are changed in place and then assigned back, because setting
                // layoutParams again is what makes the toolbar lay out with the new margin.
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.top
                toolbar.layoutParams = params }
        }
}
