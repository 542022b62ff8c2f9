/*
 * Each function acts only when its kind code matches the one branch it holds; any other kind
 * returns without doing anything. The untyped first, second and pref arguments are cast to what
 * that branch needs, so a caller passing other types gets a ClassCastException. Branches apply a
 * theme change, badge a chapter tab, rebuild a content pager when the network changes, forward or
 * filter flow values, build a session state, or render comments. The functions share no state with
 * one another; any state a branch keeps lives in the Ref holder passed to it.
 */
package app.notifications

import androidx.datastore.preferences.core.Preferences
import appearance.ThemeObserver
import appearance.ThemeState
import databinding.MediaBinding
import ui.comments.CommentItem
import app.reader.adapter2.ReaderPagerFragment as ReaderPager
import recommend.ComicsRecommendFragment
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.reader.ReaderUIState
import session.SessionKeys
import session.SessionState
import theme.ThemeHolder
import api.SourceResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import app.comments2.BookmarkFragment as ChaptersFragment
import app.comments.ui.CommentsFragment
import network.NetworkState as NetworkInfo
import ru.zenvavo.client.data.model.bookmark.Folder
import kotlin.jvm.internal.Ref

/**
 * Kind-switch branches that R8 had merged into ReaderCollector and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object ReaderCollectorLibraryCopies {
    suspend fun readerCollector1(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            1 -> {
                val theme = pref as ThemeState
                val holder = second as ThemeHolder
                (first as ThemeObserver).onThemeChanged(holder, theme)
            }

        }
    }

    suspend fun readerCollector3(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            3 -> {
                // A null or empty list changes nothing and leaves the scope running, so the badge
                // is set by the first non-empty list.
                val chapters = pref as List<*>?
                if (!chapters.isNullOrEmpty()) {
                    val fragment = second as ChaptersFragment
                    val tabName = fragment.getString(2131951779)
                    fragment.setTabBadge(chapters.size, tabName)

                    // The stored count is what readerCollector4 reads later to restore the badge
                    // after it rebuilds the pager; the scope is then cancelled so no later list is
                    // handled.
                    val pageViewModel = fragment.viewModel.pageCount.value as PageViewModel?
                    if (pageViewModel != null) {
                        pageViewModel.count = chapters.size
                    }

                    (first as CoroutineScope).cancel(null)
                }
            }

        }
    }

    suspend fun readerCollector4(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            4 -> {
                val networkState = pref as NetworkInfo
                val fragment = first as ChaptersFragment

                // Without a view pager the network state is ignored and the Ref is not updated.
                if (fragment.hasViewPager()) {
                    val ref = second as Ref.BooleanRef
                    // The Ref keeps the last availability seen, so only a change triggers a
                    // rebuild: with the Ref false, an available state rebuilds, and a second
                    // available state does nothing.
                    if (ref.element != networkState.isAvailable) {
                        ref.element = networkState.isAvailable

                        val viewModel = fragment.viewModel
                        val commentsFragment = viewModel.comments
                        val loadJob = commentsFragment.loadJob
                        if (loadJob != null) {
                            // The running comment load is cancelled and its state cleared before
                            // the tab content is reset to a single CommentItem(true) and marked as
                            // a first load.
                            loadJob.cancel(null)
                        }
                        commentsFragment.commentsState.setValue(null)

                        val commentItem = CommentItem(true)
                        viewModel.contentTab.value = listOf(commentItem)
                        viewModel.isFirstLoad = true

                        val contentPagerAdapter = fragment.pageAdapter
                        // This is null when the adapter has no items, because getOrNull(-1)
                        // returns null; only the last position is checked for a comments page.
                        val lastFragment =
                            contentPagerAdapter.items.getOrNull(contentPagerAdapter.items.size - 1)

                        // When the network is available, a comments page is appended unless one is
                        // already last; when it is unavailable, a trailing comments page is
                        // removed.
                        if (ref.element) {
                            if (lastFragment !is CommentsFragment) {
                                fragment.pageAdapter.addItem(CommentsFragment())
                            }
                        } else if (lastFragment is CommentsFragment) {
                            fragment.pageAdapter.items.remove(lastFragment)
                        }

                        val binding = fragment.binding as MediaBinding?
                        if (binding != null) {
                            val pageCount = fragment.pageAdapter.items.size
                            val pager = binding.pager
                            // Setting the page limit to the item count keeps every page alive;
                            // setting the adapter again makes the pager show the changed list.
                            pager.offscreenPageLimit = pageCount
                            pager.adapter = fragment.pageAdapter

                            fragment.updateChapterTitle()

                            val totalChapters =
                                (fragment.viewModel.pageCount.value as PageViewModel?)?.count ?: 0

                            // The badge comes back only when the stored count is above 0 and the
                            // media's source is not that one source type; a missing count reads as
                            // 0.
                            if (fragment.viewModel.media.sourceId != SourceType.ANIMELIB.id && totalChapters > 0) {
                                fragment.setTabBadge(
                                    totalChapters,
                                    fragment.getString(2131951779)
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    suspend fun readerCollector6(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            6 -> {
                // Remembers the downstream failure before passing it on.
                try {
                    (first as FlowCollector<Any?>).emit(pref)
                } catch (e: Throwable) {
                    (second as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the failure visible downstream, while code holding the same
                    // Ref can still read it afterwards.
                    throw e
                }
            }

        }
    }

    suspend fun readerCollector7(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            7 -> {
                // Skips the first value.
                val counter = first as Ref.IntRef
                // With the counter at 0, the first value only raises it to 1 and every later value
                // is emitted; a counter that starts at 1 or more skips nothing.
                if (counter.element >= 1) {
                    (second as FlowCollector<Any?>).emit(pref)
                } else {
                    counter.element++
                }
            }

        }
    }

    suspend fun readerCollector8(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            8 -> {
                // A null list emits null and an empty list emits an empty list.
                val folders = pref as List<Folder>?
                var filtered: List<Folder>? = null
                if (folders != null) {
                    val dest = ArrayList<Folder>()

                    for (folder in folders) {
                        // Without media, the default source's id is used; a non-numeric id makes
                        // Integer.parseInt throw NumberFormatException.
                        val mediaId = (second as ComicsRecommendFragment).media?.sourceId
                            ?: SourceResolver.defaultSource.id
                        if (folder.containsSiteId(Integer.parseInt(mediaId))) {
                            dest.add(folder)
                        }
                    }
                    filtered = dest
                }
                (first as FlowCollector<Any?>).emit(filtered)
            }

        }
    }

    suspend fun readerCollector12(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            12 -> {
                val preferences = pref as Preferences
                // When the preferences hold no session id, the lookup yields null and SessionState
                // is built with null.
                val sessionState = SessionState(preferences[SessionKeys.sessionId])
                (first as FlowCollector<Any?>).emit(sessionState)
            }

        }
    }

    suspend fun readerCollector15(kind: Int, first: Any?, second: Any?, pref: Any?) {
        when (kind) {
            15 -> {
                val comments = pref as List<*>?
                if (comments != null) {
                    val ref = first as Ref.ObjectRef<Any?>
                    val uiState = ref.element
                    val fragment = second as ReaderPager
                    // A pending state is used only if it carries a chapter id; otherwise the view
                    // model's current state is used, which may be null.
                    val effectiveState = if (uiState != null && (uiState as ReaderUIState).chapterId != null) {
                        uiState
                    } else {
                        fragment.viewModel.uiState.value as ReaderUIState?
                    }
                    fragment.renderComments(comments, effectiveState)
                    // Clearing the Ref means a pending state applies to one comment list only; a
                    // null list leaves the Ref untouched.
                    ref.element = null
                }
            }

        }
    }
}
