package app.comments.ui

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.content.adapter.CommentSortType
import app.comments.model.CommentNode
import app.prefs.EnumPreference
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.ui.comments.data.model.Comment
import ui.base.BaseViewModel
import kotlinx.coroutines.flow.filterIsInstance
import ru.zenvavo.client.model.Toast
import ui.comments.CommentItem
import ui.comments.CommentPlaceholder
import ui.comments.ExpandItem
import app.comments.util.buildCommentEntries

abstract class BaseCommentViewModel(
    val authManager: AuthSession,
    val flowPreferences: AppPreferences,
    val remoteSource: ApiClient,
) : BaseViewModel() {
    /**
     * The loader shares this ViewModel's event channel and viewModelScope, so its work is
     * cancelled when the ViewModel is cleared.
     */
    val commentLoader = CommentsController(
        authManager,
        remoteSource.mediaRemoteSource,
        stateStore,
        viewModelScope,
    )
    /**
     * Until the first load, the list holds only ExpandItem(true).
     */
    val itemsFlow = MutableStateFlow(arrayListOf<CommentItem>(ExpandItem(true)))
    final override fun loadingLiveData() = commentLoader.pendingState

    init {
        val listener: (List<CommentNode>?, Comment?, Boolean, Boolean) -> Unit = { comments, threadRoot, forceExpand, skip ->
            updateComments(comments, threadRoot, forceExpand, skip)
        }
        // Both completion and incremental updates rebuild the list through updateComments, and a
        // load error shows the empty state.
        commentLoader.onComplete = {
            listener(null, null, false, false)
        }
        commentLoader.listener = listener
        commentLoader.onError = {
            if (it !is kotlin.coroutines.cancellation.CancellationException) showEmptyState()
        }
    }

    fun buildSummary(): String {
        val builder = StringBuilder()
        builder.append(settings.get().value)
        appendSummary(builder)
        return builder.toString()
    }

    /**
     * Хук для подклассов: дописывает к сводке свои части.
     */
    open fun appendSummary(builder: StringBuilder) {
        appendQuery(builder)
    }

    internal open val settings: EnumPreference<CommentSortType> get() = currentSortPreference()

    /** The sort preference this list uses (page comments have their own). */
    internal open fun currentSortPreference(): EnumPreference<CommentSortType> = flowPreferences.commentsSortType()

    /** Adds the subclass's own query parameters (e.g. the page) after the sort. */
    open fun appendQuery(query: StringBuilder) {
    }

    /** The comments query: the sort, then the subclass's parameters. */
    fun buildQuery(): String = buildSummary()

    /** The comment loader (the name the list screen uses). */
    val commentsLoader get() = commentLoader

    /** The list rows (the name the list screen collects). */
    val items get() = itemsFlow

    /** The one-off events (toasts) of the list. */
    fun events() = stateFlow().filterIsInstance<Toast>()

    /** Back to the first page and the initial loading row, before a full reload. */
    fun reset() {
        commentLoader.pageIndex = 1
        commentLoader.error.value = null
        itemsFlow.value = arrayListOf(ExpandItem(true))
    }

    /**
     * A page of comments arrived (nodes, the thread root, refresh, more pages): by default the
     * list is rebuilt from the nodes; CommentsViewModel overrides it to keep its placeholder.
     */
    open fun onCommentsLoaded(comments: List<Any>, comment: Comment, isRefresh: Boolean, hasNext: Boolean) =
        updateComments(comments.filterIsInstance<CommentNode>(), comment, isRefresh, hasNext)

    open fun onItemsReady(items: ArrayList<CommentItem>) {

    }

    fun showEmptyState() {
        // Пустое состояние списка: заглушка и ExpandItem(false).
        submitItems(
            arrayListOf(CommentPlaceholder, ExpandItem(false)),
        )
    }

    /**
     * Subclasses get the list in onItemsReady before collectors of itemsFlow receive it.
     */
    fun submitItems(items: ArrayList<CommentItem>) {
        onItemsReady(items)
        itemsFlow.value = items
    }

    /**
     * An empty comment list is passed on as null, and the max nesting level is read from
     * preferences on every call.
     */
    open fun updateComments(
        allComments: List<CommentNode>?,
        threadRoot: Comment?,
        forceExpand: Boolean = false,
        skip: Boolean = false)
    = submitItems(buildCommentEntries(
        allComments?.takeIf { it.isNotEmpty() },
        threadRoot,
        flowPreferences.commentsMaxLevel().get(),
        forceExpand,
        skip,
        false
    ))
}
