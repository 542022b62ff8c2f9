package app.reader

import app.bookmarks5.BookmarkController
import app.content.media.ChapterNavigator
import app.chapters.ui.ChapterListAdapter

/** The loaded chapter list, by the name the reader's chapter list updates it under. */
val ChapterNavigator.chaptersFlow get() = chapters

/** The bookmarked chapter's id, by the name the reader's chapter list reads it. */
val BookmarkController.itemId: Long? get() = chapterId

/** The app bar of an app-bar screen with its two views typed: the bar and its toolbar. */
class AppBarViews(binding: bindings.ReaderPageBinding) {
    val appbar = binding.rootLayout as ru.zenvavo.ui.widgets.LibAppBarLayout
    val toolbar = binding.toolbar as com.google.android.material.appbar.MaterialToolbar
}

/** The screen's app bar views, by the name the reader's chapter list uses. */
val app.ui3.AppBarFragment<*>.appBinding: AppBarViews get() = AppBarViews(appbarBinding)

/** Shows [items] as the chapter rows. */
fun app.chapters.ui.ChapterListAdapter.submitItems(items: List<app.reader.chapters.ChapterItemState>) = setItems(items)

/** Shows [branches] in the branch strip, every card bound again. */
fun app.adapters.ItemListAdapter.updateItems(branches: List<app.reader.chapters.BranchState>?) {
    setItems(branches)
    notifyDataSetChanged()
}

/** This branch as no longer saved on the device: a copy without its local path. */
fun ru.zenvavo.ui.content.chapters.Branch.copyWithoutLocalPath() = copy(localPath = null)

/**
 * The chapter list adapter of the reader's chapter list: no selection mode (chapters open on a
 * tap), the fragment handling the rows' actions, and the reader's download states.
 */
fun ChapterListAdapter(fragment: ChapterListFragment): ChapterListAdapter =
    ChapterListAdapter(false, fragment, fragment, fragment.viewModel.downloadStates)
