/*
 * Handles view clicks by `kind`, casting `target` and `argument` to the types each kind needs.
 * Each function reacts only when `kind` matches its own case. The kinds cover four kinds of tap.
 * One jumps an image viewer to a tapped page. Several back buttons first close an open search
 * before going back. One runs a balloon item's action and may dismiss the balloon. The last
 * deletes a row of a notes list and keeps that list's next id and last-note state consistent.
 */
package app.click

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import app.ui.binding.ConfigurableScreenBinding
import binding.CreateFolderBinding
import app.ui.binding.FragmentSearchBinding
import app.ui.binding.ImageViewerBinding
import app.ui.binding.ReaderPagerBinding
import app.ui.binding.SearchFragmentBinding
import app.ui.binding.SearchResultsBinding
import app.ui.binding.TabbedPagerBinding
import binding.UserSettingsContinuation
import app.bookmarks4.FolderSelectSheet
import app.bookmarks4.FolderSettingsFragment
import app.bookmarks4.FoldersViewModel
import app.bookmarks4.MoveFolderCoroutine
import app.bookmarks4.SelectFolderContinuation
import catalog.CatalogFragment2
import app.reader.chapters.BranchState
import app.collections.CollectionsFragment2
import app.comments.ui.CommentEditFragment
import app.comments.ui.CommentSubmitCoroutine
import config.ApiConfig
import app.comments2.ChapterActions
import content.CommentsViewModel
import app.controls2.BaseListFragment
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import discover.SearchFragment as SearchFragment2
import app.editor.json.SpanJsonConverter
import app.friends.SearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.getAndUpdate
import app.download4.LibrarySearchFragment
import links.openBrowser
import app.catalog.media.Title
import com.github.terrakok.cicerone.androidx.FragmentScreen
import notes.NotesCommand
import app.notes.NotesViewModel
import app.notice.ToastFactory
import org.json.JSONArray
import org.json.JSONObject
import app.ui.delegates3.PeopleSearchFragment
import person.ui.PersonListFragment
import com.skydoves.balloon.Balloon as CollectAction
import app.download4.ComponentFragment
import app.reader4.ReaderActivity
import app.review.BackgroundTaskRunnable
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.feature.core.ui.view.LibToolbar
import note.NoteItem
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.reader.book.BookReaderActivity
import search.SearchFragment as SearchFragment3
import app.tasks.ActionDispatcher
import fragment.UserInformationSheet as TeamListFragment
import util.AppUtils
import ui.base.BaseViewModel.Companion.launchWithLoading
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState
import widget.paging.ItemListener
import kotlin.jvm.internal.Ref

/**
 * Library-internal copies: the ClickActionListener kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class ClickActionListenerLibraryCopies(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * For kind 0, `argument` is the tapped page's holder. A tap on the page already shown does
     * nothing. Otherwise the position is stored first, then the pager jumps without animation,
     * `scrollToPage` runs with true and the counter is refreshed.
     */
    fun clickActionListenerKind0(v: View) {
        when (kind) {
            0 -> {
                with(target as ImageViewerActivity) {
                    val pos = (argument as BindingViewHolder<*, *>).absoluteAdapterPosition
                    if (viewModel.position != pos) {
                        viewModel.position = pos
                        (binding as ReaderPagerBinding).pager.setCurrentItem(pos, false)
                        scrollToPage(pos, true)
                        updateCounter()
                    }
                }
            }
        }
    }

    /**
     * For kind 12, while the search card is visible the tap only hides the search. The screen goes
     * back only once the card is hidden.
     */
    fun clickActionListenerKind12(v: View) {
        when (kind) {
            12 -> {
                val root = target as TabbedPagerBinding
                val frag = argument as PeopleSearchFragment
                if (root.card.visibility == View.VISIBLE) frag.showSearch(false) else frag.onBackClick()
            }
        }
    }

    /**
     * Kind 14 follows the same rule, with `cardViewSearch` as the card.
     */
    fun clickActionListenerKind14(v: View) {
        when (kind) {
            14 -> {
                val root = target as FragmentSearchBinding
                val frag = argument as SearchFragment
                if (root.cardViewSearch.visibility == View.VISIBLE) frag.showSearch(false) else frag.onBackClick()
            }
        }
    }

    /**
     * For kind 17, back runs only when `collapseSearch` returns false.
     */
    fun clickActionListenerKind17(v: View) {
        when (kind) {
            17 -> {
                val toolbar = target as LibToolbar
                val listener = argument as ItemListener
                if (!toolbar.collapseSearch()) listener.onBackClick()
            }
        }
    }

    /**
     * For kind 21, `target` may be null. In that case no item action runs and only the dismiss
     * check applies. The balloon closes only if its options ask for dismiss on click.
     */
    fun clickActionListenerKind21(v: View) {
        when (kind) {
            21 -> {
                val collectAction = argument as CollectAction
                val item = target as ComponentFragment?
                if (item != null) {
                    item.action.invoke(v)
                }
                if (collectAction.options.dismissOnClick) {
                    collectAction.dismiss()
                }
            }
        }
    }

    /**
     * For kind 20, when at most one NoteItem is left the row is not removed. Instead, CLOSE is
     * posted, but only if `noteId` is not -1. Otherwise the row at the holder's position is
     * removed inside `getAndUpdate`.
     */
    fun clickActionListenerKind20(v: View) {
        when (kind) {
            20 -> {
                val vm = target as NotesViewModel
                val row = argument as BindingViewHolder<*, *>
                val isLastNote = vm.items.value.filterIsInstance<NoteItem>().size <= 1
                val w = vm.noteId

                if (isLastNote) {
                    if (w.value != -1L) {
                        vm.events()
                            .post(NotesCommand.CLOSE)
                    }
                } else {
                    // The position can be -1 for a detached holder. The range guard below then
                    // returns the list unchanged.
                    row.absoluteAdapterPosition
                        .also { position ->
                            vm.items.getAndUpdate {
                                // Out-of-range positions leave the list untouched
                                if (position < 0 || position >= it.size) return@getAndUpdate it
                                val mutable = it.toMutableList()
                                mutable.removeAt(position)
                                // `maxOf` has rows to scan, because at least two notes existed and
                                // only one was removed. Ids that are not numeric, and rows that
                                // are not notes, count as 0. For example, remaining ids "1", "3"
                                // and "x" give max 3, so `nextId` becomes 4.
                                vm.nextId = mutable.maxOf { element ->
                                    (element as? NoteItem)?.id?.run { toIntOrNull() } ?: 0
                                } + 1

                                // When exactly one note remains and `noteId` is -1, that note is
                                // rebuilt with the same id and text and false as its third value.
                                if (
                                    mutable.filterIsInstance<NoteItem>().size == 1 &&
                                    w.value == -1L
                                ) {
                                    // The index is at least 0 here, since the check above found
                                    // exactly one NoteItem.
                                    val index = mutable.indexOfFirst { element ->
                                        element is NoteItem
                                    }
                                    mutable[index] = (mutable[index] as NoteItem)
                                        .let { NoteItem(it.id, it.text, false) }
                                }

                                mutable
                            }
                        }
                }
            }
        }
    }

}
