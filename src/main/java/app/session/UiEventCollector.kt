/*
 * Routes the values of several flows to the screen objects that consume them. Each instance pairs
 * one target with a numeric kind, and emit casts both the value and the target according to that
 * kind. Kind 0 stores session data in the repository. The list kinds hand new items to an adapter
 * together with a commit callback. The event kinds turn one-shot events into toasts, navigation
 * results or fragment results, and kind 7 swaps the manga reader's fragment for the current reader
 * mode. A kind must match both its target's type and its flow's value type, or the first emission
 * throws ClassCastException.
 */
package app.session

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Lifecycle
import app.bookmarks2.BookmarkMediaEvent
import app.ui.delegates4.CollectionAdapter
import app.ui.delegates4.CollectionItem
import app.collections2.CollectionsFragment
import app.comments.ui.CommentEditFragment
import app.comments.ui.SendEvent
import bindings.CommentEditBinding
import app.ui.binding.ReaderScreenBinding
import app.ui.binding.ReaderSettingsBinding
import events.ListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationUtils
import app.auth2.NetworkInfo2
import notes.DeleteNoteEvent
import app.notes.NoteEditorBinder
import app.notes.NoteEditorFragment
import app.notes.NotesFragment
import notes.RebindEvent
import notes.SaveNoteEvent
import app.reader.adapter2.ReaderTapHandler
import app.reader.adapter2.ReaderTapFragment
import pager.VerticalReaderFragment
import app.reader.ReaderMode
import app.reader4.NotesFragmentBase
import app.reader4.ReaderViewModel
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import app.search3.SearchListFragment
import app.reader.settings.ReaderSettingsFragment
import app.ui.util.AppUtils
import app.ui.click.WebtoonReaderFragment
import ui.tabs.TabsFragment

/** Collects the values of several screens' flows; [kind] selects how [target] handles them. */
class UiEventCollector(scope: CoroutineScope?, @JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {

    /**
     * Used by SessionCollectJob: the repository becomes the target with kind 0, and no scope is
     * passed.
     */
    constructor(repository: SessionRepository?) : this(null, repository, 0)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Each emitted SessionData is handed to currentSession.set, and kind 0 does nothing
            // else.
            0 -> {
                val data = value as SessionData
                (target as SessionRepository).currentSession.set(data)
            }
            // Search results: every emission passes the whole list to the list adapter's setItems
            // together with the fragment's commitCallback.
            1 -> {
                val list = value as List<*>
                val fragment = target as SearchListFragment<*, *>
                fragment.listAdapter().setItems(list, fragment.commitCallback)
            }
            // Collections screen: works as kind 1 does, but the adapter is read through
            // adapter.value and cast to CollectionAdapter, and the list is cast unchecked to
            // CollectionItem elements.
            2 -> {
                val list = value as List<*>
                val fragment = target as CollectionsFragment
                (fragment.adapter.value as CollectionAdapter).setItems(list as List<CollectionItem>, fragment.commitCallback)
            }
            // Reader settings: each network value makes the fragment call updateNetworkState, and
            // binding!! throws if the fragment's binding is null at that moment.
            3 -> {
                val available = (value as NetworkInfo2).isAvailable
                val fragment = target as ReaderSettingsFragment
                val binding = fragment.binding!! as ReaderSettingsBinding
                fragment.updateNetworkState()
            }
            4 -> {
                val event = value as ListEvent
                val fragment = target as CommentEditFragment
                // The SendEvent is set as a navigation result under the view model's resultKey
                // before back(), so the result is in place when the screen is left.
                if (event is SendEvent) {
                    NavigationUtils.navigator(fragment).setResult(event, fragment.viewModel().resultKey)
                    NavigationUtils.navigator(fragment).back()
                } else if (event is Toast) {
                    // For a Toast the keyboard is hidden first, then the toast is shown with the
                    // header's height as a float argument. Events of any other type are ignored.
                    val context = fragment.requireContext()
                    val root = (fragment.binding!! as CommentEditBinding).root
                    AppUtils.hideKeyboard(context, root)
                    val header = (fragment.binding!! as CommentEditBinding).header
                    AppUtils.showFragmentToast(fragment, event, header.height.toFloat(), fragment.toastAnchor(), 2)
                }
            }
            // Notes list: a Toast goes through the activity and a RebindEvent re-binds the note
            // editor. The other three events become navigation results. Save and delete share
            // notes_save_result and both go back afterwards, while a bookmark result stays on the
            // screen.
            5 -> {
                val event = value as ListEvent
                val fragment = target as NotesFragment
                if (event is Toast) {
                    AppUtils.showToast(fragment.requireActivity(), event, 0.0f, fragment.toastAnchor(), 14)
                } else if (event is RebindEvent) {
                    (fragment.editorBinder.value as NoteEditorBinder).rebind()
                } else if (event is BookmarkMediaEvent) {
                    NavigationUtils.navigator(fragment).setResult(event, "notes_bookmark_result")
                } else if (event is SaveNoteEvent) {
                    NavigationUtils.navigator(fragment).setResult(event, "notes_save_result")
                    NavigationUtils.navigator(fragment).back()
                } else if (event is DeleteNoteEvent) {
                    // Deletion reuses the save key, so a listener on notes_save_result receives
                    // both kinds of event.
                    NavigationUtils.navigator(fragment).setResult(event, "notes_save_result")
                    NavigationUtils.navigator(fragment).back()
                }
            }
            // Note editor: a Toast or RebindEvent is handled as in kind 5, but save and delete are
            // sent as a fragment result Bundle through the parent FragmentManager, and the page is
            // closed afterwards.
            6 -> {
                val event = value as ListEvent
                val fragment = target as NoteEditorFragment
                if (event is Toast) {
                    AppUtils.showDialogToast(fragment, event, 0.0f, 6)
                } else if (event is RebindEvent) {
                    (fragment.editorBinder.value as NoteEditorBinder).rebind()
                } else if (event is SaveNoteEvent || event == DeleteNoteEvent) {
                    val bundle = Bundle()
                    // The bundle carries the view model's current notes value, which may be null,
                    // under the key notes.
                    bundle.putParcelable("notes", fragment.viewModel.value.notes.value as Parcelable?)
                    // is_deletion is 1 for DeleteNoteEvent and 0 otherwise, so one result key
                    // serves both outcomes.
                    bundle.putInt("is_deletion", if (event is DeleteNoteEvent) 1 else 0)
                    fragment.parentFragmentManager.setFragmentResult("notes_save_result", bundle)
                    // closePage runs after setFragmentResult, so the result is already posted when
                    // the page goes away.
                    fragment.closePage()
                }
            }
            // Reader mode: each emitted ReaderMode sets the comments button's visibility and, when
            // needed, the fragment hosted in fragment_host.
            7 -> {
                val mode = value as ReaderMode
                val activity = target as MangaReaderActivity
                // Mode values that arrive before STARTED, or once the state is saved (isStateSaved), are
                // dropped here and not applied later.
                if (activity.lifecycle.currentState >= Lifecycle.State.STARTED && !activity.supportFragmentManager.isStateSaved) {
                    val commentsButton: View = (activity.binding as ReaderScreenBinding).bottomBar.commentsButton
                    val visibility: Int
                    if (mode == ReaderMode.WEBTOON) {
                        val viewModel: ReaderViewModel = activity.viewModel
                        // In webtoon mode the button is VISIBLE (0) unless viewModel.isLocal is
                        // true and appManager.isEnabled() is false, in which case it is GONE (8).
                        // For example isLocal = true with isEnabled() = false gives 8, and every
                        // non-webtoon mode gives 8.
                        visibility = if (!viewModel.isLocal || viewModel.appManager.isEnabled()) 0 else 8
                    } else {
                        visibility = 8
                    }
                    commentsButton.visibility = visibility
                    val primary = activity.supportFragmentManager.primaryNavigationFragment
                    // Nothing is rebuilt when the primary fragment's tag already equals mode.name. The new
                    // fragment is added below with mode.name as its tag.
                    if (primary?.tag != mode.name) {
                        (activity.binding as ReaderScreenBinding).bottomBar.setPagerMode(activity.isPagerMode())
                        val fragmentManager = activity.supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        // The mapping relies on ReaderMode's declaration order. Ordinal 0 is
                        // horizontal, 1 right to left, 2 vertical, and every other ordinal gets the
                        // webtoon reader.
                        val fragment: NotesFragmentBase<*> = when (mode.ordinal) {
                            0 -> ReaderTapHandler()
                            1 -> ReaderTapFragment()
                            2 -> VerticalReaderFragment()
                            else -> WebtoonReaderFragment()
                        }
                        // Setting the new fragment as primary is what the tag check above reads on
                        // the next emission.
                        transaction.setPrimaryNavigationFragment(fragment)
                        // replace removes whatever fragment_host held, and the mode.name tag lets
                        // a repeated emission of the same mode skip the rebuild.
                        transaction.replace(R.id.fragment_host, fragment, mode.name)
                        // commit is asynchronous, so the primary fragment and the tag change only
                        // once the transaction runs.
                        transaction.commit()
                    }
                }
            }
            // The tab pages of the top-views screen: the new list goes to the fragment's adapter
            // with its commit callback, as in kinds 1 and 2.
            25 -> {
                val list = value as List<*>
                val fragment = target as TabsFragment
                fragment.adapter.setItems(list as List<Any>, fragment.callback)
            }
            else -> {
                // Any kind outside 0–7 and 25 expects a NetworkInfo2 value and a reader menu (settings2) fragment
                // target.
                val available = (value as NetworkInfo2).isAvailable
                (target as app.reader.settings2.ReaderSettingsFragment).updateToggles(available)
            }
        }
    }
}
