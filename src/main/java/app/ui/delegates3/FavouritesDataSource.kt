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

class FavouritesDataSource(
    val remoteSource: ApiClient,
    val authManager: AuthManager
) : SearchController<CommentResult, Item>() {

    /**
     * Each index matches the list position, and the label is both fetchPage's source_type and the
     * value itemMedia is compared with.
     */
    override val tabs: List<SearchSession> =
        buildList {
            add(SearchSession(this@FavouritesDataSource, 0, "Здесь ещё нет избранных команд.", R.string.action_teams, "team"))
            add(SearchSession(this@FavouritesDataSource, 1, "Здесь ещё нет избранных людей.",  R.string.action_people, "people"))
            add(SearchSession(this@FavouritesDataSource, 2, "Здесь ещё нет избранных персонажей.",  R.string.action_characters, "character"))
            add(SearchSession(this@FavouritesDataSource, 3, "Здесь ещё нет избранных франшиз.",  R.string.action_franchises, "franchise"))
            add(SearchSession(this@FavouritesDataSource, 4, "Здесь ещё нет избранных издателей.",  R.string.action_publishers, "publisher"))
        }

    /**
     * Keep this below tabs, because initialisers run in declaration order and a reload needs tabs
     * built.
     */
    init {
        reloadAllIfNeeded()
    }

    /**
     * A null message gives null; the TitledItem flag is true when error.value is null or empty.
     */
    override fun mapError(
        errorState: CommentResult,
        message: String?
    ): List<Item>? =
        message?.let { listOf(TitledItem(it, (error.value as CharSequence?).isNullOrEmpty())) }

    /**
     * For example, 3 items with hasNext and error give the 3 items, then LoadingItem, then
     * RetryItem. Null newItems give just RetryItem or an empty list.
     */
    override fun buildResults(
        page: Int,
        newItems: List<Item>?,
        error: Boolean,
        hasNext: Boolean
    ): List<Item> =
        buildList {
            if (newItems != null) {
                addAll(newItems)
                if (hasNext) {
                    add(LoadingItem)
                }
            }
            if (error) {
                add(RetryItem)
            }
        }

    override suspend fun fetchPage(
        page: Int,
        tabIndex: Int
    ): Serializable =
        remoteSource
            .mediaRemoteSource
            .fetchFavorites(
                page,
                SourceResolver.getDefaultSource().getSiteName(),
                buildString {
                    // For example, tab 1, user id 7 and a null error.value give
                    // "&source_type=people&user_id=7".
                    append("&source_type=" + tabs[tabIndex].label)
                    append("&user_id=" + authManager.authUser?.id)
                    (error.value as String?)?.let {
                        append("&q=$it")
                    }
                }
            )

}
