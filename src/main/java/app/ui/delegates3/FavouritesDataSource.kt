/*
 * Backs the favourites screen as a SearchController with five tabs, one SearchSession each for
 * teams, people, characters, franchises and publishers. Every page request goes through fetchPage,
 * which turns the tab's label, the signed-in user's id and the current query into extra parameters
 * for fetchFavorites. buildResults turns a fetched page into list rows, and errorItems turns an
 * error message into one titled row. ToggleFavouriteSuspend matches the same label strings to find
 * the tab it removes an item from.
 */
package app.ui.delegates3

import ru.zenvavo.R

import api.ApiClient
import api.SourceResolver
import app.adapter.Item
import app.adapter.LoadingItem
import app.adapter.RetryItem
import app.adapter.TitledItem
import app.auth2.AuthSession as AuthManager
import app.search3.SearchController
import app.search3.SearchSession
import java.io.Serializable
import java.net.URLEncoder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class FavouritesDataSource(
    val remoteSource: ApiClient,
    val authManager: AuthManager
) : SearchController() {

    /**
     * Each session's number equals its position in this list, and its label becomes source_type in
     * fetchPage, so tabIndex there must lie in 0 to 4.
     */
    override val items: List<SearchSession> =
        buildList {
            add(SearchSession(this@FavouritesDataSource, 0, "Здесь ещё нет избранных команд.", R.string.action_teams, "team"))
            add(SearchSession(this@FavouritesDataSource, 1, "Здесь ещё нет избранных людей.",  R.string.action_people, "people"))
            add(SearchSession(this@FavouritesDataSource, 2, "Здесь ещё нет избранных персонажей.",  R.string.action_characters, "character"))
            add(SearchSession(this@FavouritesDataSource, 3, "Здесь ещё нет избранных франшиз.",  R.string.action_franchises, "franchise"))
            add(SearchSession(this@FavouritesDataSource, 4, "Здесь ещё нет избранных издателей.",  R.string.action_publishers, "publisher"))
        }

    /** The favourites screen's tabs (one search session a favourite kind). */
    val tabs: List<SearchSession>
        get() = items

    /** The screen's one-off events as a flow (each event is collected once). */
    fun getFlowState(): Flow<Any?> = stateFlow()

    /** The screen's one-off events (toasts, removed favourites). */
    val eventSender: Channel<Any?>
        get() = stateStore

    /**
     * Property initializers and init blocks run in declaration order, so reloadAllIfNeeded
     * receives this with items already built.
     */
    init {
        reloadAllIfNeeded(this)
    }

    /**
     * errorState is not used. A null message yields null; otherwise one row whose flag is true
     * when there is no query, e.g. "Error" with an empty query gives TitledItem("Error", true).
     */
    override fun errorItems(
        errorState: Pair<Boolean, Boolean>,
        message: String?
    ): List<Any>? =
        message?.let { listOf(TitledItem(it, (queryFlow.value as CharSequence?).isNullOrEmpty())) }

    /**
     * For example, 3 items with hasNext give the 3 items, then LoadingItem. A page that is still
     * loading adds the loading row RetryItem (a failed one shows errorItems' message).
     */
    override fun buildResults(
        page: Int,
        newItems: List<*>,
        isLoading: Boolean,
        hasNext: Boolean
    ): List<Any> =
        buildList {
            if (newItems != null) {
                addAll(newItems as List<Any>)
                if (hasNext) {
                    add(LoadingItem)
                }
            }
            // RetryItem goes last, so 2 items with both flags set give item, item, LoadingItem,
            // RetryItem.
            if (isLoading) {
                add(RetryItem)
            }
        }

    /**
     * For tab 1, user id 7 and query "a b", the extra string is
     * &source_type=people&user_id=7&q=a+b; a null query leaves out q.
     */
    override suspend fun fetchPage(
        page: Int,
        tabIndex: Int
    ): Serializable? =
        remoteSource
            .mediaRemoteSource
            .fetchFavorites(
                page,
                SourceResolver.defaultSource.siteId,
                buildString {
                    append("&source_type=" + tabs[tabIndex].label)
                    append("&user_id=" + authManager.authUser?.id)
                    queryFlow.value?.let {
                        append("&q=" + URLEncoder.encode(it, "UTF-8"))
                    }
                }
            )

}
