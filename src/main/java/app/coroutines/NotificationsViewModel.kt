package app.coroutines

import adapters.ContentItem
import adapters.ExpandableItem
import adapters.LabelItem
import adapters.LoadMore
import api.ApiClient
import api.SourceResolver
import app.search3.SearchController
import app.search3.SearchSession
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.notice.SortOrder
import app.util7.ApiException
import java.io.Serializable
import java.text.ParseException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import ru.zenvavo.R

class NotificationsViewModel(
    val authManager: AuthSession,
    val flowPreferences: AppPreferences,
    val remoteSource: ApiClient,
) : SearchController() {

    val notificationTabs = listOf(
        SearchSession(this, 0, label = "all", labelResId = R.string.tab_search_filter_all),
        SearchSession(this, 1, label = "chapter", labelResId = R.string.tab_incarnations),
        SearchSession(this, 2, label = "comments", labelResId = R.string.tab_comments),
        SearchSession(this, 3, label = "other", labelResId = R.string.tab_other)
    )

    val readFilter = MutableLiveData(AuthorGroup.UNREAD)
    val sortOrder = MutableLiveData(SortOrder.DESCENDING)
    val unreadCounts = MutableStateFlow<Map<String, List<Int>>?>(null)
    val pageCount = MutableStateFlow(1)
    var pageSize = 15

    override suspend fun prepare() {
        refreshNotifications()
    }

    override fun errorItems(
        errorState: Pair<Boolean, Boolean>,
        message: String?
    ): List<Any>? {
        val builtList = buildList<Any> {
            if (errorState.first) add(ExpandableItem(errorState.second))
            message?.let {
                if (!errorState.first) add(LabelItem(it))
            }
        }
        return builtList.ifEmpty { null }
    }

    override fun buildResults(
        page: Int,
        list: List<*>,
        hasMore: Boolean,
        refresh: Boolean
    ): List<Any> {
        val builtList = buildList {
            addAll(list.filterNotNull())
            if (hasMore) add(LoadMore)
        }
        return builtList
    }

    override fun defaultEmptyText(): String = "Нет новых уведомлений"

    override val items: List<SearchSession>
        get() = notificationTabs

    override suspend fun fetchPage(
        page: Int,
        tabIndex: Int
    ): Serializable? {
        val rc = remoteSource.getMediaService().getNotifications(
            page = page,
            source = SourceResolver.defaultSource,
            query = "&notification_type=${notificationTabs[tabIndex].label}&read_type=${readFilter.value!!.name.lowercase()}&sort_type=${sortOrder.value!!.value}"
        )
        return if (rc == null) null else {
            pageSize = rc.second
            Pair(rc.first, rc.third)
        }
    }

    fun resetUnreadCounts(allFilters: Boolean) {
        notificationTabs.forEach { it.showEmptyMessage() }
        val old = unreadCounts.value
        if (old != null) {
            val newMap = HashMap(old)
            if (allFilters) {
                for ((key, value) in newMap.entries) {
                    val newValue = ArrayList(value)
                    var i = 0
                    while (i < newValue.size) {
                        newValue[i] = 0
                        ++i
                    }
                    newMap[key] = newValue
                }
            } else {
                val filterName = readFilter.value!!.name.lowercase()
                val newValue = ArrayList(newMap[filterName]!!)
                for (i in newValue.indices) {
                    newValue[i] = 0
                }
                val filterName2 = readFilter.value!!.name.lowercase()
                newMap[filterName2] = newValue
            }
            unreadCounts.value = newMap
        }
    }

    suspend fun refreshNotifications() {
        val rc = remoteSource.getMediaService().getNotificationCounts(
            source = SourceResolver.defaultSource
        )
        unreadCounts.value = rc
    }

    fun updatePageCount(tabIndex: Int) {
        val map = unreadCounts.value
        if (map != null) {
            val counts = map[readFilter.value!!.name.lowercase()]
            if (counts != null) {
                val count = counts.getOrNull(tabIndex)
                if (count != null) {
                    val numPages = ceil(count.toFloat() / pageSize).toInt()
                    pageCount.value = numPages
                }
            }
        }
    }

    companion object {
        fun decrementUnreadCount(viewModel: NotificationsViewModel, tabIndex: Int) {
            val item = viewModel.notificationTabs[tabIndex]
            val results = viewModel.notificationTabs[tabIndex].resultsFlow.value
            item.showEmptyMessage()
            val results2 = viewModel.notificationTabs[0].resultsFlow.value
            if (results2 != null) {
                val adaptedList = ArrayList(results2)
                if (results != null) {
                    for (item2 in results) {
                        val s = adaptedList.indexOfFirst { (it as ContentItem).content.id == (item2 as ContentItem).content.id }
                        if (s != -1) {
                            adaptedList.removeAt(s)
                        }
                    }
                }
                if (adaptedList.isNotEmpty()) {
                    viewModel.notificationTabs[0].resultsFlow.value = adaptedList
                } else {
                    viewModel.notificationTabs[0].showEmptyMessage()
                }
                val counts = viewModel.unreadCounts.value
                if (counts != null) {
                    val newMap = HashMap(counts)
                    val newCounts = ArrayList(newMap[viewModel.readFilter.value!!.name.lowercase()]!!)
                    val tabCount = newCounts[tabIndex]
                    newCounts[0] = newCounts[0] - tabCount
                    newCounts[tabIndex] = 0
                    newMap[viewModel.readFilter.value!!.name.lowercase()] = newCounts
                    viewModel.unreadCounts.value = newMap
                }
            }
        }
    }

    fun removeNotification(notification: ContentItem) {
        // Drop the notification from every tab that lists it
        for (item in notificationTabs) {
            val results = item.resultsFlow.value
            val s = results?.indexOfFirst { (it as ContentItem).content.id == notification.content.id } ?: -1
            if (s != -1) {
                item.removeResultAt(s)
            }
        }

        val time = notification.kind

        // Update unread counts
        val map = unreadCounts.value
        if (map != null) {
            val newMap = HashMap(map)
            val newCounts = ArrayList(newMap[readFilter.value!!.name.lowercase()]!!)
            // Decrement the total unread count (index 0)
            if (time.index > 0) {
                newCounts[0] = newCounts[0] - 1
            }
            // Decrement the specific notification type unread count
            newCounts[time.index] = newCounts[time.index] - 1
            newMap[readFilter.value!!.name.lowercase()] = newCounts
            unreadCounts.value = newMap
        }
    }

    init {
        launchWithLoading(Dispatchers.Default) {
            refreshNotifications()
        }
    }
}
