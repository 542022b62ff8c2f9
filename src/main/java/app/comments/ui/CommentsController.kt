package app.comments.ui

import app.comments.model.findParentNode
import app.auth2.AuthSession
import helpers.launchWithState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.comments.model.CommentNode
import network.ApiException
import app.api.MediaRemoteSource
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import androidx.lifecycle.MutableLiveData

/**
 * Loads comment threads and feeds, keeps their state and sends comment votes.
 */
open class CommentsController(
    val authManager: AuthSession,
    val remoteSource: MediaRemoteSource,
    val eventChannel: Channel<Any?>,
    val scope: CoroutineScope
) {
    /** Notified whenever the thread/feed data changes. */
    var listener: ((List<CommentNode>?, Comment?, Boolean, Boolean) -> Unit)? = null

    /** Receives the single comment node while [isPosting] is set. */
    var onItemAdded: ((CommentNode?) -> Unit)? = null

    /** Notified when loading fails. */
    var onError: ((Throwable) -> Any?)? = null

    /** Notified when a loaded page has no comment list. */
    var onComplete: (() -> Any?)? = null

    /** True after [submitPost]; changes are then delivered through [onItemAdded]. */
    var isPosting = false

    val commentsState = MutableStateFlow<Pair<List<CommentNode>?, Comment?>?>(null)

    val pendingState = MutableLiveData(false)

    val showRepliesState = MutableStateFlow(false)

    var pageIndex = 1

    var loadJob: Job? = null

    /**
     * Loads a single comment tree and publishes it.
     */
    private suspend fun loadSourceComment(
        postId: Long,
        postType: String,
        commentId: Long,
        sourceId: String?
    ) {
        val comment = remoteSource.comments().getThread(postId, commentId, postType, sourceId)

        // A null thread leaves the state as it was, but onItemAdded still receives null.
        if (comment != null) {
            commentsState.value = Pair(listOf(comment), null)
        }

        notifyItemAdded(comment)
    }

    /** Loads the thread of [commentId] under post [postId] and hands it on (the thread-load body). */
    internal suspend fun submitReply(postId: Long, postType: String, commentId: Long, sourceId: String?) =
        loadSourceComment(postId, postType, commentId, sourceId)

    /**
     * Puts [user] on the signed-in user's ignore list with reason [text] and drops their comments
     * from the thread.
     * Does nothing unless the user is signed in.
     */
    fun mentionUser(user: LibUser, text: String?) {
        // Without a token, nothing is sent.
        if (!authManager.hasToken) return

        scope.launch(Dispatchers.IO) {
            ignoreUser(user, text)
        }
    }

    /** Deletes comment [target] on site [sourceId] and drops it from the thread. */
    fun processComment(target: Comment, sourceId: String) {
        scope.launch(Dispatchers.IO) {
            deleteComment(sourceId, target)
        }
    }

    /**
     * Sets the expanded state of a comment node.
     */
    fun setCommentExpanded(comment: Comment, expanded: Boolean) {
        val targetId = comment.id
        val parentId = comment.rootId
        val currentState = commentsState.value

        if (parentId == null) {
            val roots = currentState?.first ?: return
            val rootNode = roots.firstOrNull { it.comment.id == targetId } ?: return
            // The node is changed in place, so commentsState emits nothing. The listener only
            // hears of it through notifyChanged.
            rootNode.isExpanded = expanded
        } else {
            val parent = currentState?.first?.firstOrNull { it.comment.id == parentId }
            val replyNode = when {
                !expanded -> parent?.let { p -> findParentNode(p, comment) }

                parent != null && targetId == parent.comment.id -> parent

                parent != null ->
                    parent.replies?.firstNotNullOfOrNull {
                        if (it.comment.id != targetId) findParentNode(it, comment) else it
                    }

                else -> null
            } ?: return
            // The node is changed in place, so commentsState emits nothing. The listener only
            // hears of it through notifyChanged.
            replyNode.isExpanded = expanded
        }

        notifyChanged()
    }

    /**
     * Adds a new comment to the tree (or feed) and notifies the listener.
     */
    fun addComment(comment: Comment) {
        // Whether the comment is a reply depends on parentId, but the root node is found by
        // rootId.
        if (comment.parentId != null) {
            val parentId = comment.rootId
            val currentState = commentsState.value
            val roots = currentState?.first ?: return
            val parentIndex = roots.indexOfFirst { it.comment.id == parentId }
            val parentNode = roots.getOrNull(parentIndex) ?: return
            val target = parentNode.let { findParentNode(it, comment) } ?: return
            if (target.replies == null) {
                target.replies = ArrayList()
            }
            // New replies go first, so the newest reply is shown at the top.
            target.replies?.add(0, CommentNode(comment, null))
            // Only an ArrayList is changed in place. Any other list type is left as it is.
            if (roots is ArrayList<CommentNode>) {
                roots[parentIndex] = parentNode
            }
        } else {
            val currentState = commentsState.value
            val roots = currentState?.first
            // With no list loaded yet, a new list is started, and the current header comment is
            // kept.
            if (roots == null) {
                commentsState.value = Pair(arrayListOf(CommentNode(comment, null)), commentsState.value?.second)
            } else if (roots is ArrayList<CommentNode>) {
                roots.add(0, CommentNode(comment, null))
            }
        }

        notifyChanged()
    }

    /**
     * Removes [comment] (a thread, or a reply inside its thread) from the loaded tree and notifies
     * the listener; a comment that is not loaded changes nothing but still notifies.
     */
    fun removeComment(comment: Comment) {
        val roots = commentsState.value?.first as? ArrayList<CommentNode>
        if (roots != null) {
            if (comment.parentId == null) {
                roots.removeAll { it.comment.id == comment.id }
            } else {
                val root = roots.firstOrNull { it.comment.id == comment.rootId }
                root?.let { findParentNode(it, comment) }?.children?.removeAll { it.comment.id == comment.id }
            }
        }
        notifyChanged()
    }

    /**
     * Updates an existing comment (or reply) inside the current tree/feed.
     */
    fun updateComment(comment: Comment) {
        val parentId = comment.parentId
        val currentState = commentsState.value

        if (parentId != null) {
            val parentId2 = comment.rootId
            // If the root, parent or reply is not found, the method returns without notifying.
            val roots = currentState?.first ?: return
            val parentIndex = roots.indexOfFirst { it.comment.id == parentId2 }
            val parentNode = roots.getOrNull(parentIndex) ?: return
            val parent = findParentNode(parentNode, comment) ?: return
            val standAloneNode = parent.replies ?: return
            val replyNode = standAloneNode.firstOrNull { it.comment.id == comment.id } ?: return
            val replyIndex = standAloneNode.indexOf(replyNode)
            // The updated node keeps the existing replies of the node it replaces.
            parent.replies?.set(replyIndex, CommentNode(comment, replyNode.replies))
        } else {
            val roots = currentState?.first ?: return
            val standAloneNode = roots.firstOrNull { it.comment.id == comment.id } ?: return
            val nodeIndex = roots.indexOf(standAloneNode)
            if (roots is ArrayList<CommentNode>) {
                roots[nodeIndex] = CommentNode(comment, standAloneNode.replies)
            }
        }

        notifyChanged()
    }

    /** Runs once a single thread asked for with [loadThread] has arrived and been handed on. */
    var onThreadLoaded: (() -> Unit)? = null

    /** The last load failure (cleared by the screen before it shows a placeholder). */
    val error = MutableStateFlow<Throwable?>(null)

    /**
     * Loads only thread [commentId] of post [postId]: the listener gets it like a loaded page,
     * then [onThreadLoaded] runs.
     */
    fun loadThread(postId: Long, commentId: Long, postType: String, query: String?) {
        onItemAdded = { node ->
            listener?.invoke(node?.let { listOf(it) }, null, showRepliesState.value, true)
            onThreadLoaded?.invoke()
        }
        submitPost(postId, commentId, postType, query)
    }

    /**
     * Loads the post's comment pages: [force] restarts from the first page, [loadMore] appends
     * the next one.
     */
    fun loadComments(postId: Long, postType: String, query: String?, force: Boolean, loadMore: Boolean) =
        requestComments(postId, postType, query, loadMore, force)

    /**
     * Loads a single comment thread, cancelling any running load.
     */
    fun submitPost(postId: Long, commentId: Long, postType: String, sourceId: String?) {
        // Set before the launch, so the result goes to onItemAdded and not to the listener.
        isPosting = true
        // Cancelled first, so an older load cannot overwrite the thread.
        loadJob?.cancel()
        loadJob = launchWithState(scope, pendingState, Dispatchers.IO, 1) {
            loadSourceComment(postId, postType, commentId, sourceId)
        }
    }

    /**
     * Loads (or reloads) the comment thread/feed for the given entity.
     * Duplicate non-refresh requests are ignored while one is in progress.
     */
    fun requestComments(
        commentId: Long,
        postType: String,
        sourceId: String?,
        loadMore: Boolean,
        refresh: Boolean
    ) {
        // Going back to the feed sends changes to the listener again.
        isPosting = false

        // A refresh that is not a loadMore cancels the running load and restarts from page 1.
        if (refresh && !loadMore) {
            loadJob?.cancel()
        } else {
            val activeJob = loadJob
            // Without refresh, any call made while a load is still active is ignored. That
            // includes loadMore during a refresh, and the page index is left untouched.
            if (activeJob != null && activeJob.isActive) return
        }

        // The page number is moved before the launch, and loadComments reads it when it runs. For
        // example, after page 1, loadMore requests page 2.
        if (loadMore) {
            pageIndex += 1
        } else {
            pageIndex = 1
        }

        loadJob = launchWithState(scope, pendingState, Dispatchers.IO, 1) {
            loadComments(commentId, postType, sourceId, loadMore)
        }
    }

    /**
     * Loads the current page; with [loadMore] the page is appended to the loaded list.
     */
    suspend fun loadComments(commentId: Long, postType: String, sourceId: String?, loadMore: Boolean) {
        val result = runCatching {
            val page = remoteSource.comments().getComments(pageIndex, commentId, postType, sourceId)
            // A missing page or a page with no list ends the load without changing state or
            // calling the listener.
            if (page?.first == null) {
                onComplete?.invoke()
            } else {
                if (!loadMore) {
                    commentsState.value = Pair(page.first, page.second)
                } else if (commentsState.value != null) {
                    val comments = commentsState.value!!.first?.plus(page.first!!)
                    commentsState.value = Pair(comments, commentsState.value!!.second)
                }
                val state = commentsState.value!!
                showRepliesState.value = page.third
                // The last argument marks a network load. Local edits use the default of false.
                notifyChanged(state.first, state.second, page.third, true)
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            onError?.invoke(error)
            error.printStackTrace()
        }
    }

    /**
     * Sends a vote for a comment; [onSuccess] gets the result, [onDone] runs on failure.
     */
    fun castVote(
        commentId: Long,
        value: Int,
        sourceId: String,
        loadingState: MutableLiveData<Boolean>,
        onDone: () -> Unit,
        onSuccess: (VoteData?) -> Unit
    ) {
        // The vote is not stored in loadJob, so comment loads never cancel it.
        launchWithState(scope, loadingState, Dispatchers.IO, 1) {
            val result = runCatching {
                val data = remoteSource.votes().vote(value, commentId, sourceId, "comment")
                // If onSuccess throws, it is treated as a failed vote and onDone runs.
                withContext(Dispatchers.Main) { onSuccess(data) }
            }
            val error = result.exceptionOrNull() ?: return@launchWithState
            if (error is ApiException) {
                // The error event is sent before onDone runs on the main thread.
                eventChannel.send(error.event)
            }
            withContext(Dispatchers.Main) { onDone() }
            error.printStackTrace()
        }
    }

    /**
     * The comment screen's vote call: [castVote] whose success hands [onResult] the server's vote
     * data (the vote buttons rebind their row with it); [onDone] restores the old counts on failure.
     */
    fun rateComment(
        commentId: Long,
        value: Int,
        sourceId: String,
        loadingState: MutableLiveData<Boolean>,
        onDone: () -> Unit,
        onResult: (VoteData?) -> Unit
    ) = castVote(commentId, value, sourceId, loadingState, onDone, onResult)

    /** The comment screen's name for expanding/collapsing a comment's replies (its toggle row). */
    fun toggleComment(comment: Comment, expanded: Boolean) = setCommentExpanded(comment, expanded)

    /** The loading flag, under the name the comment screen observes (spinner off on any change). */
    val state: MutableLiveData<Boolean> get() = pendingState

    fun notifyChanged(
        list: List<CommentNode>? = commentsState.value?.first,
        comment: Comment? = commentsState.value?.second,
        showReplies: Boolean = showRepliesState.value,
        fromLoad: Boolean = false
    ) {
        // While posting, the listener is skipped, and only the first node of the list goes to
        // onItemAdded.
        if (isPosting) {
            notifyItemAdded(list?.firstOrNull())
        } else {
            listener?.invoke(list, comment, showReplies, fromLoad)
        }
    }

    open fun notifyItemAdded(node: CommentNode?) {
        onItemAdded?.invoke(node)
    }
}
