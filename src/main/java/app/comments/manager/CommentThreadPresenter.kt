/*
 * Holds the item list that the reader shows for one comment thread and moves it between a hidden
 * state, placeholder, loading, empty and loaded states. The starting value and refreshState check
 * the same cases in the same order, so a reset always lands where construction did.
 * notifyItemAdded turns one loaded node into adapter items framed by dividers. cancelLoading and
 * notifyItemAdded share the stopped flag, with the first setting it and the second clearing it,
 * and the cancelled property reads and writes that same flag.
 */
package app.comments.manager

import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.comments.model.CommentNode
import app.comments.ui.CommentsController
import app.comments.util.buildCommentItems
import app.comments2.CommentListCallback
import app.db.CallbackDispatcher
import kotlinx.coroutines.channels.Channel
import app.ui.text.LazyInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import ui.reader.adapter.CommentListItem
import ui.reader.adapter.CommentsHeaderItem
import ui.reader.adapter.DividerItem
import ui.reader.adapter.EmptyItem
import ui.reader.adapter.LoadCommentsItem
import ui.reader.adapter.LoadingItem
import ui.reader.adapter.TitleItem

/**
 * The presenter's hasAccess and level are var so that CommentsManager can change them after
 * creation, while threadId and page stay fixed for the presenter's life.
 */
class CommentThreadPresenter(
    val threadId: Long,
    val page: Int,
    val flowPreferences: AppPreferences,
    var hasAccess: Boolean,
    var level: Int,
    authManager: AuthSession,
    remoteSource: ApiClient,
    eventChannel: Channel<Any?>,
    scope: CoroutineScope
) : CommentsController(authManager, remoteSource.mediaRemoteSource, eventChannel, scope) {

    var stopped = false

    /**
     * A null value means nothing is shown. The checks run in order: no access wins over the
     * manual-load preference, which wins over the level. For example, with access, manual loading
     * off and level 3, the list is [EmptyItem].
     */
    val commentsState2 = MutableStateFlow<List<CommentListItem>?>(
        if (!hasAccess) null
        else if (flowPreferences.loadCommentsManually().get()) {
            listOf(LoadCommentsItem)
        } else if (level >= 3) {
            listOf(EmptyItem)
        } else listOf(CommentsHeaderItem(threadId, page), LoadingItem())
    )

    /**
     * Assigns the three callbacks inherited from CommentsController, each bound to this presenter.
     */
    init {
        onComplete = LazyInitializer(6, this)
        onError = CallbackDispatcher(20, this)
        listener = CommentListCallback(1, this)
    }

    override fun notifyItemAdded(node: CommentNode?) {
        stopped = false
        // A null node becomes a null list for buildCommentItems rather than an empty one.
        val list: ArrayList<CommentNode>? = if (node != null) arrayListOf(node) else null
        val j = buildCommentItems(
            threadId,
            page,
            list,
            null,
            flowPreferences.maxCommentDepth().get(),
            false,
            false,
            true
        )
        // When the builder returns nothing, a title saying the thread seems to have been deleted
        // is shown in place of comments.
        if (j.isEmpty()) {
            j.add(TitleItem("Похоже, что ветка комментариев была удалена"))
        }
        // The two dividers keyed by threadId frame the items, so the loaded list always holds at
        // least three entries.
        commentsState2.value = buildList<CommentListItem> {
            add(DividerItem(threadId))
            addAll(j)
            add(DividerItem(threadId))
        }
    }

    /** Set by the load job's error handler (CallbackDispatcher kind 20): the same flag as [stopped]. */
    var cancelled: Boolean
        get() = stopped
        set(value) {
            stopped = value
        }

    /** The load was cancelled (cancelLoading): back to the initial placeholder, as refreshState. */
    fun onCancelled() = refreshState()

    /** Back to the initial state (ReaderViewModel.resetPending resets thread 0 before it cancels every load). */
    fun reset() = refreshState()

    /** The load failed: the empty state, as BaseCommentViewModel's onError shows it. */
    fun onFailed() = showEmptyState()

    /**
     * stopped is set before the job is cancelled, so it is already true when cancellation runs. A
     * null loadJob makes the cancel a no-op.
     */
    fun cancelLoading() {
        stopped = true
        loadJob?.cancel()
    }

    /**
     * Without access the list stays hidden (null) instead of showing the no-comments message.
     */
    fun showEmptyState() {
        commentsState2.value = if (!hasAccess) {
            null
        } else {
            listOf(
                CommentsHeaderItem(threadId, page),
                TitleItem("Здесь пока нет комментариев")
            )
        }
    }

    /**
     * The preference is read on each call, so a changed manual-load setting takes effect on the
     * next refresh.
     */
    fun refreshState() {
        commentsState2.value =
            if (!hasAccess) {
                null
            } else if (flowPreferences.loadCommentsManually().get()) {
                listOf(LoadCommentsItem)
            } else if (level >= 3) {
                listOf(EmptyItem)
            } else listOf(CommentsHeaderItem(threadId, page), LoadingItem())
    }
}
