/*
 * Holds the arguments of one comments screen and chooses what to load: a single thread when a
 * commentId is given, otherwise the post's full list. Requests go through commentsLoader from
 * BaseCommentViewModel. For page comments (postPage set), a closed post or the disabled preference
 * puts a single placeholder in place of the list. That check runs both before a request and when
 * results arrive. Page comments also use their own sort preference and add post_page to the query.
 */
package app.comments.ui

import androidx.lifecycle.SavedStateHandle
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.comments.items.ClosedCommentsItem
import app.comments.items.CommentListItem
import app.comments.items.HiddenCommentsItem
import api.ApiClient
import api.SourceResolver
import ru.zenvavo.ui.comments.data.model.Comment

class CommentsViewModel(
    savedState: SavedStateHandle,
    authSession: AuthSession,
    appPreferences: AppPreferences,
    apiService: ApiClient
) : BaseCommentViewModel(authSession, appPreferences, apiService) {

    /**
     * Becomes true through onThreadLoaded once the thread requested in init has loaded.
     */
    var handled: Boolean = false

    /**
     * sourceId, postId and postType are required, and a missing one throws during construction.
     * postId is read as any Number, so both Int and Long arguments work.
     */
    val sourceId: String = savedState.get<String>("sourceId")!!
    val postId: Long = savedState.get<Number>("postId")!!.toLong()
    val postType: String = savedState.get<String>("postType")!!
    val postPage: Int? = savedState.get<Int>("postPage")
    /**
     * Mutable so that onRetry can clear it. Null means the full list.
     */
    var commentId: Long? = savedState.get<Long>("commentId")
    val closed: Boolean = savedState.get<Boolean>("closed") ?: false

    /**
     * Loading starts as soon as the view model is constructed.
     */
    init {
        val commentId = this.commentId
        if (commentId != null) {
            commentsLoader.onThreadLoaded = { handled = true }
            commentsLoader.loadThread(postId, commentId, postType, buildQuery())
        } else {
            load()
        }
    }

    fun currentSourceId() = sourceId

    fun isDefaultSource(): Boolean {
        return SourceResolver.defaultSource.id == sourceId
    }

    fun load() {
        val id = this.commentId
        if (id != null) {
            val loader = commentsLoader
            val query = buildQuery()
            loader.loadThread(postId, id, postType, query)
        } else {
            loadComments(false)
        }
    }

    fun loadComments(force: Boolean) {
        val pp = this.postPage
        val loader = commentsLoader
        if (pp != null) {
            val isDisabled = flowPreferences.pageCommentsDisabled().get()
            val isClosed = closed
            if (isDisabled || isClosed) {
                loader.error.value = null
                // Closed wins over disabled: closed gives ClosedCommentsItem, otherwise
                // HiddenCommentsItem. The loader error is cleared and no request is sent.
                val placeholder = arrayListOf<CommentListItem>(if (isClosed) ClosedCommentsItem else HiddenCommentsItem)
                items.value = placeholder
                return
            }
        }
        loader.loadComments(postId, postType, buildQuery(), force, false)
    }

    override fun currentSortPreference() =
        if (postPage != null) flowPreferences.pageSortPreference() else flowPreferences.sortPreference()

    override fun onCommentsLoaded(comments: List<Any>, comment: Comment, isRefresh: Boolean, hasNext: Boolean) {
        // Repeats the placeholder check on arrival, so results that come back after comments were
        // disabled, or for a closed post, do not replace the placeholder.
        if (postPage != null) {
            val disabled = flowPreferences.pageCommentsDisabled().get()
            val closed = closed
            if (disabled || closed) {
                val placeholder = arrayListOf<CommentListItem>(if (closed) ClosedCommentsItem else HiddenCommentsItem)
                items.value = placeholder
                return
            }
        }
        super.onCommentsLoaded(comments, comment, isRefresh, hasNext)
    }

    override fun appendQuery(query: StringBuilder) {
        // For example, postPage 3 appends &post_page=3, and nothing is added without a page.
        postPage?.let {
            query.append("&post_page=$it")
        }
    }
}
