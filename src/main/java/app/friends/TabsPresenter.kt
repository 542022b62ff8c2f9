package app.friends

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.api2.FriendshipApi
import app.auth2.AuthSession
import app.dispatch.LambdaDispatcher
import dagger.Lazy
import friends.adapter.FriendsListItem
import friends.adapter.LabelItem
import friends.adapter.LoadingItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import app.state.ValueHolder
import api.ApiClient
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUser
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped

/**
 * The friends screen of one user ("user" argument): one [FriendsSection] per tab (friends, incoming
 * and outgoing requests on the signed-in user's own profile; friends and mutual friends on another's),
 * a shared search query and the toasts of the friendship calls.
 */
class TabsPresenter(
    apiClient: ApiClient,
    val authManager: AuthSession,
    handle: SavedStateHandle
) : BaseViewModel() {

    val user: LibUser = handle.get<LibUser>("user")!!

    /** The tab opened first (a key of [sections]); the first tab when the argument is absent. */
    val initialStatus: Int = handle.get<Int>("status") ?: 1

    val api: Lazy<FriendshipApi> = Lazy { apiClient.friendshipApi }

    /** The applied search query, sent with every page request; null when no search is made. */
    val query = ValueHolder<String?>()

    /** Fires when the query changes: every page reloads from its first page. */
    val refreshEvent = MutableLiveData<Unit>()

    val toast = Channel<Toast>(Channel.UNLIMITED)

    @Suppress("UNCHECKED_CAST")
    val sections: Map<Int, FriendsSection> by kotlin.lazy { LambdaDispatcher(28, this)() as Map<Int, FriendsSection> }

    private var searchJob: Job? = null

    init {
        // Every section starts on its loading row until its first page arrives
        sections.values.forEach { it.load() }
    }

    /** The rows a section shows without data: a loading row while the first page loads, else the empty label. */
    fun buildItems(placeholder: Boolean): List<FriendsListItem> =
        if (placeholder) listOf(LoadingItem) else listOf(LabelItem())

    fun getTabTitle(context: Context, position: Int): String =
        when (sections.keys.elementAt(position)) {
            2 -> context.getString(R.string.friends_tab_incoming)
            3 -> context.getString(R.string.friends_tab_outgoing)
            4 -> context.getString(R.string.friends_tab_mutual)
            else -> context.getString(R.string.nav_friends)
        }

    /**
     * A new query replaces the one still waiting; it is applied after a short delay and every tab
     * reloads. The query is posted, so the reload is posted after it: each page asks with the new one.
     */
    fun search(query: String) {
        searchJob?.cancel()
        searchJob = launchScoped {
            DelayedFlagSetter(this@TabsPresenter, query).setAfterDelay()
            refreshEvent.postValue(Unit)
        }
    }

    /** Loads the next page of the section shown in tab [tabId]. */
    fun loadPage(tabId: Int) {
        sections[tabId]?.launchLoad()
    }
}
