package app.debounce

import androidx.lifecycle.MutableLiveData
import app.api.MediaRemoteSource
import app.auth2.AuthSession
import app.comments.ui.CommentsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * The title page's comments loader: [CommentsController] with the hooks the page sets. A change
 * of the loaded comments goes to [onCommentsUpdated] with the pinned comment, except a network
 * load without one: that goes to [onCommentsLoaded] (the comment nodes, whether a next page
 * exists, true), where the page puts its own comment in the pinned place. [onReloadRequest] and
 * [onRefresh] hold the page's reload and comments refresh actions.
 */
class CommentsViewModel(
    authManager: AuthSession,
    remoteSource: MediaRemoteSource,
    eventChannel: Channel<Any?>,
    scope: CoroutineScope
) : CommentsController(authManager, remoteSource, eventChannel, scope) {

    var onCommentsLoaded: ((List<Comment>, Boolean, Boolean) -> Unit)? = null

    var onCommentsUpdated: ((List<Comment>, Comment?, Boolean, Boolean) -> Unit)? = null

    var onReloadRequest: (() -> Unit)? = null

    var onRefresh: (() -> Unit)? = null

    /** True while a page of comments loads; null when the comments are switched off. */
    val loadingState: MutableLiveData<Boolean>
        get() = pendingState

    init {
        listener = { nodes, pinned, hasNext, fromLoad ->
            // The page's list builder takes the comment nodes as they come.
            @Suppress("UNCHECKED_CAST")
            val list = nodes.orEmpty() as List<Comment>
            if (fromLoad && pinned == null) {
                onCommentsLoaded?.invoke(list, hasNext, fromLoad)
            } else {
                onCommentsUpdated?.invoke(list, pinned, hasNext, fromLoad)
            }
        }
        // An empty first page ends the load with an empty list (the list shows its empty state).
        onComplete = { onCommentsLoaded?.invoke(emptyList(), false, true) }
    }
}
