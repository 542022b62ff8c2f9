/*
 * Pages a list of users for one tab and turns the returned entries into list rows. The tab comes
 * from the saved-state key "tab" and defaults to 0, and the first load is requested during
 * construction. Each page fetch maps the tab to a list type, builds a query string from the
 * current sort option, sort order and search text, and then calls the user API.
 */
package search

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import api.SourceResolver
import app.api2.UserApi
import app.catalog.DividerItem
import app.catalog.DividerItem2
import app.catalog.UserItem
import app.errors.ErrorStateItems
import app.notice.SortOrder
import androidx.lifecycle.MutableLiveData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo

class UserListViewModel(savedStateHandle: SavedStateHandle, val remoteSource: ApiClient) : ErrorStateItems<Any?>() {

    val sortOption = MutableLiveData<SortOption>()
    val sortDirection = MutableLiveData<SortOrder>()
    var tab: Int

    init {
        val integer: Int? = savedStateHandle.get<Int>("tab")
        tab = integer ?: 0
        // Comes after tab is assigned because fetchPageData chooses the list type from tab.
        requestLoad(false)
    }

    override fun createRequest(items: List<*>?, showDivider2: Boolean, showDivider: Boolean): List<Any> {
        return buildList<Any> {
            if (items != null) {
                val userItems = items.map { element ->
                    val entry = element as UserListEntry
                    val item: UserItem = if (entry is MediaItem2) {
                        val user: LibUser = entry.user
                        val topEntry = entry as MediaItem2
                        val level: Int = topEntry.pointInfo.level
                        // For example, rank 5 at level 12 gives "Топ: №5  Уровень: 12".
                        val subtitle = "Топ: №" + topEntry.rank + "  Уровень: " + level
                        UserItem(user, subtitle, null)
                    } else if (entry is BoldStyle) {
                        val user: LibUser = entry.user
                        val pointsEntry = entry as BoldStyle
                        val subtitle: String = pointsEntry.points.toString()
                        val pointInfo: PointInfo? = pointsEntry.pointInfo
                        UserItem(user, subtitle, pointInfo)
                    } else {
                        val user: LibUser = entry.user
                        val text: String? = entry.text
                        UserItem(user, text, null)
                    }
                    item
                }
                addAll(userItems)
                // DividerItem is added only when items is non-null, while DividerItem2 below is
                // added whether or not items is null.
                if (showDivider) {
                    add(DividerItem)
                }
            }
            if (showDivider2) {
                add(DividerItem2)
            }
        }
    }

    override fun defaultEmptyMessage(): String {
        return "Здесь пока нет пользователей"
    }

    override suspend fun fetchPageData(page: Int): Any? {
        // Tab 0 and any unknown tab send no list type.
        val listType: String? = when (tab) {
            1 -> "weekly-top"
            2 -> "points"
            3 -> "moderators"
            else -> null
        }
        val userApi: UserApi = remoteSource.userApi
        val source: String = SourceResolver.defaultSource.name
        val builder = StringBuilder()
        val sort: SortOption? = sortOption.getValue()
        // With nothing set, the params become "&sort_by=id&sort_type=" followed by the descending
        // API value; every parameter starts with "&", including the first.
        builder.append("&sort_by=".plus(sort?.key ?: "id"))
        val order: SortOrder? = sortDirection.getValue()
        val sortType: String? = if (order != null) order.apiValue else SortOrder.DESCENDING.apiValue
        builder.append("&sort_type=".plus(sortType))
        val query = queryText
        val sequence = query.value as CharSequence?
        if (sequence != null && sequence.length != 0) {
            // The search text is URL-encoded as UTF-8, so "a b" becomes "a+b"; empty or null text
            // adds no q parameter.
            builder.append("&q=" + java.net.URLEncoder.encode(query.value as String, "UTF-8"))
        }
        val params: String = builder.toString()
        return userApi.getUsers(source, listType, params, page)
    }

    override val detailsEnabled: Boolean get() {
        return false
    }
}
