package app.coroutines

import app.api2.NotificationApi
import app.notice.SortOrder
import app.search3.SearchSession
import ru.zenvavo.client.source.SourceType

/* The notification screen's client calls and list-tab members under the names its jobs use; a site
 * is passed as its SourceType and sent as its siteId. */

/** The notification requests of the client. */
internal fun api.ApiClient.getMediaService(): NotificationApi = notificationApi

internal suspend fun NotificationApi.getNotifications(page: Int, source: SourceType, query: String) =
    getNotifications(page, source.siteId, query)

internal suspend fun NotificationApi.getNotificationCounts(source: SourceType) = getNotificationCounts(source.siteId)

internal suspend fun NotificationApi.readNotification(id: Long, source: SourceType) = readNotification(id, source.siteId)

/** The tab's loaded rows (= pageFlow). */
internal val SearchSession.resultsFlow
    get() = pageFlow

/** Reloads the tab from its first page (= SearchSession.reloadFromStart(tab, forceRefresh)). */
internal fun SearchSession.reloadFromStart(forceRefresh: Boolean) = SearchSession.reloadFromStart(this, forceRefresh)

/** The sort part of the notifications query (= getSortType()). */
internal val SortOrder.value: String
    get() = getSortType()

/** The one-off event channel of the view model (= stateStore). */
internal fun NotificationsViewModel.getStateStore() = stateStore
