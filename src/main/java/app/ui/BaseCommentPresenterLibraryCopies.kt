/*
 * Library-internal copies (play-services-measurement's service/"scion" host that R8 merged into
 * BaseCommentPresenter: its CommentPresenter members, the CommentHost and fragment-state-manager
 * (j0_2) constructors and the upload queue) that can't compile against the public API and that no
 * app code calls. Moved here verbatim from app/ui/BaseCommentPresenter.kt; left out of the build.
 */
package app.ui

import android.content.Context
import dagger.internal.Preconditions
import app.work.data.ThemeAttrs
import java.util.ArrayDeque
import androidx.fragment.app.j0_2
import app.analytics.Analytics
import app.queue.QueueItem
import app.util.Bookmarks
import app.util.ChapterList
import app.util.CommentHost
import app.util.CommentList
import app.util.CommentPresenter
import app.util.ReadingStatus
import app.util5.Asn1Codec

object BaseCommentPresenterLibraryCopies {

    /**
     * Rejects a null host through Preconditions.checkNotNull before storing it, so the CommentHost
     * getters below start from a non-null host.
     */
    constructor(host: CommentHost) {
        Preconditions.checkNotNull(host)
        this.host = host
    }

    /**
     * Stores the operation as host unchecked; only isViewVisible casts host to j0_2, and the
     * getters that cast host to CommentHost throw ClassCastException on an instance built here.
     */
    constructor(operation: j0_2) {
        this.host = operation
    }

    override fun getPlayer(): Asn1Codec {
        return (host as CommentHost).player
    }

    /**
     * Reads the list through host and passes it to CommentHost.requireLoaded before returning it;
     * getCommentList and resetComments go through the same call.
     */
    override fun getChapterList(): ChapterList {
        val resolved = (host as CommentHost).chapterList
        CommentHost.requireLoaded(resolved)
        return resolved
    }

    override fun getCommentList(): CommentList {
        val resolved = (host as CommentHost).commentList
        CommentHost.requireLoaded(resolved)
        return resolved
    }

    override fun getAnalytics(): Analytics {
        return (host as CommentHost).analytics
    }

    override fun getContext(): Context? {
        return (host as CommentHost).context
    }

    /**
     * Reads the view state from parent.c.H_3 through ThemeAttrs.getViewState, taking 0 when it is
     * null, and answers true when it equals parent.a or when neither value is 2: state 0 with a =
     * 1 gives true, state 2 with a = 1 gives false.
     */
    fun isViewVisible(): Boolean {
        val parent = host as j0_2
        val fragmentView = parent.c.H_3
        val currentState = fragmentView?.let { ThemeAttrs.getViewState(it) } ?: 0
        return currentState == parent.a || (currentState != 2 && parent.a != 2)
    }

    /**
     * Holds at most 20 items: once the deque has 20, further items are dropped without notice.
     */
    fun enqueue(item: QueueItem) {
        val queue = host as ArrayDeque<QueueItem>
        if (queue.size < 20) {
            queue.offer(item)
        }
    }

    /**
     * Unlike the list getters, getBookmarks and getReadingStatus check the resolved value with
     * requireReady.
     */
    fun getBookmarks(): Bookmarks {
        val resolved = (host as CommentHost).bookmarks
        CommentHost.requireReady(resolved)
        return resolved
    }

    fun getReadingStatus(): ReadingStatus {
        val resolved = (host as CommentHost).readingStatus
        CommentHost.requireReady(resolved)
        return resolved
    }

    fun resetComments() {
        val resolved = (host as CommentHost).commentList
        CommentHost.requireLoaded(resolved)
        resolved.reset()
    }

}
