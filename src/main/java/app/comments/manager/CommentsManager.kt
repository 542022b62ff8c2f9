/*
 * Keeps one CommentThreadPresenter per thread id and pushes changes in preferences, network state,
 * user level and the ignore list to every one of them. Presenters are created lazily by
 * getOrCreateThread, and their access flag and level are copied from the manager at that moment.
 * loadChapterComments starts a request only when neither manual loading nor a level of 3 or more
 * blocks it. ignoreUser calls the API off the main thread, prunes the comments on Main, and then
 * sends events through the shared channel.
 */
package app.comments.manager

import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import network.NetworkState
import app.auth2.UpdateChecker
import app.comments.model.CommentNode
import kotlinx.coroutines.channels.Channel
import app.ignore.IgnoreEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser
import ui.reader.adapter.EmptyItem
import ui.reader.adapter.LoadCommentsItem

/**
 * When enabled is false, network state is ignored: every new presenter gets access, and
 * onNetworkChanged returns at once.
 */
class CommentsManager(
    private val appManager: UpdateChecker,
    private val authManager: AuthSession,
    private val remoteSource: ApiClient,
    private val flowPreferences: AppPreferences,
    private val eventChannel: Channel<Any?>,
    private val scope: CoroutineScope,
    private val enabled: Boolean
) {
    /**
     * The JVM name on the private setter keeps it from clashing with the setUserLevel(level)
     * function, which has the same JVM signature.
     */
    @set:JvmName("assignUserLevel")
    var userLevel = 0
        private set
    /**
     * Keyed by thread id. Nothing here removes entries; resetThreads only changes their state.
     */
    val threads = HashMap<Long, CommentThreadPresenter>()

    /** The seventh constructor flag, under the name the reader's page list reads it by. */
    val isDisabled: Boolean get() = enabled

    /**
     * Each emission of the manual-load preference is handed to onAuthChanged as its flag.
     * Collection lasts as long as scope does.
     */
    init {
        flowPreferences.loadCommentsManually().asFlow()
            .onEach { onAuthChanged(it) }
            .launchIn(scope)
    }

    fun ignoreUser(user: LibUser, reason: String?) {
        // Without a token nothing is launched, so no event or toast is sent.
        if (!authManager.hasToken) return
        scope.launch(Dispatchers.Default) {
            val api = remoteSource.userApi
            val sourceId = SourceResolver.defaultSource.siteId
            val authUser = authManager.currentUser!!
            // A null result ends the coroutine before any list is pruned or any event is sent.
            val ignore: Ignore =
                api.addIgnore(authUser.id, user.id, sourceId, reason) ?: return@launch
            withContext(Dispatchers.Main) {
                // Only the list held in each presenter's commentsState is filtered, so replies
                // stored in a node's children are not visited. notifyChanged is called for every
                // presenter, whether or not anything was removed.
                for (manager in threads.values) {
                    val comments = manager.commentsState.value?.first as? ArrayList<CommentNode>
                    comments?.removeAll { it.comment.user.id == user.id }
                    manager.notifyChanged()
                }
            }
            // The ignore event goes out first, followed by a toast telling the user the person was
            // added to the ignore list.
            eventChannel.send(IgnoreEvent(user, ignore))
            val toast = Toast.fromText("Пользователь добавлен в игнор-лист")
            eventChannel.send(toast)
        }
    }

    /**
     * The query starts with the current sort value and adds a page parameter unless page is -1.
     * For example, with sort value S and page 2 the result is "S&post_page=2", and with -1 it is
     * just "S".
     */
    fun buildPageUrl(page: Int): String {
        val string = StringBuilder()
        string.append(flowPreferences.commentSort().get().value)
        if (page != -1) {
            string.append("&post_page=$page")
        }
        return string.toString()
    }

    /**
     * Loaded data is cleared, the placeholder becomes EmptyItem, and any running load is
     * cancelled.
     */
    fun resetThreads() {
        for (manager in threads.values) {
            manager.commentsState.value = null
            val stateList = listOf(EmptyItem)
            manager.commentsState2.value = stateList
            manager.cancelLoading()
        }
    }

    fun getOrCreateThread(page: Int, threadId: Long): CommentThreadPresenter {
        var manager = threads[threadId]
        if (manager == null) {
            // If enabled is false, networkOk is true whatever the connection; if enabled is true,
            // it follows isOnline.
            val networkOk = !enabled || appManager.isOnline
            val userLevel = userLevel
            // Each presenter gets its own scope, and SupervisorJob keeps one failed child from
            // cancelling its siblings.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            manager = CommentThreadPresenter(
                threadId,
                page,
                flowPreferences,
                networkOk,
                userLevel,
                authManager,
                remoteSource,
                eventChannel,
                scope
            )
            threads[threadId] = manager
        }
        // A presenter that already exists is returned as is, keeping the page it was created with
        // even when page differs.
        return manager
    }

    /** The thread of [threadId], created for [page] when it does not exist yet (= getOrCreateThread). */
    fun getThread(page: Int, threadId: Long): CommentThreadPresenter = getOrCreateThread(page, threadId)

    /**
     * Looks up only and never creates; returns null for an unknown id.
     */
    fun getThread(threadId: Long): CommentThreadPresenter? {
        return threads[threadId]
    }

    fun loadChapterComments(
        page: Int,
        startPage: Int,
        threadId: Long,
        chapterId: Long,
        networkOk: Boolean
    ) {
        // These gates match the presenter's placeholder cases, so no request starts while the list
        // shows the load button or EmptyItem.
        if (flowPreferences.loadCommentsManually().get()) return
        if (userLevel >= 3) return
        // startPage only shapes the request URL; page is used only if the presenter has to be
        // created.
        getOrCreateThread(page, threadId).requestComments(chapterId, "chapter", buildPageUrl(startPage), networkOk, false)
    }

    fun onNetworkChanged(networkInfo: NetworkState) {
        if (!enabled) {
            return
        }
        // When the network returns, the placeholder is rebuilt first and any load is cancelled
        // afterwards. When it is lost, the list is hidden (null) after the cancel.
        if (networkInfo.isAvailable) {
            for (network in threads.values) {
                network.hasAccess = true
                network.refreshState()
                network.cancelLoading()
            }
        } else {
            for (network in threads.values) {
                network.hasAccess = false
                network.cancelLoading()
                network.commentsState2.value = null
            }
        }
    }

    /**
     * The level is stored even when no presenter exists, so later presenters pick it up in
     * getOrCreateThread. Below 3, the presenters' own level fields are left unchanged.
     */
    fun setUserLevel(level: Int) {
        userLevel = level
        if (threads.isNotEmpty()) {
            if (level >= 3) {
                for (thread in threads.values) {
                    thread.level = level
                }
                resetThreads()
            } else {
                onAuthChanged(flowPreferences.loadCommentsManually().get())
            }
        }
    }

    /**
     * The flag comes from the manual-load preference. If it is true and userLevel is above 0,
     * every thread is reset to EmptyItem; if it is true and userLevel is 0, each thread is
     * refreshed and then cancelled. If it is false, each thread shows LoadCommentsItem.
     */
    fun onAuthChanged(loggedIn: Boolean) {
        if (loggedIn) {
            if (userLevel > 0) {
                resetThreads()
                return
            }
            for (thread in threads.values) {
                thread.refreshState()
                thread.cancelLoading()
            }
        } else {
            for (thread in threads.values) {
                thread.commentsState.value = null
                val stateList = listOf(LoadCommentsItem)
                thread.commentsState2.value = stateList
                thread.cancelLoading()
            }
        }
    }
}
