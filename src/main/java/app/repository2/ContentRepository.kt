/*
 * Loads folders, image servers, filter groups and report types, preferring rows cached in the
 * local database and falling back to the remote client. Each loader returns the cached rows only
 * while they are non-empty and, for all but folders, younger than a per-kind age limit judged by
 * the first row's time. Otherwise it fetches remotely, writes the answer back through the matching
 * DAO and returns the remote data. When the remote answer is missing, folders and filter groups
 * fall back to stale cache, while image servers and report types return null.
 */
package app.repository2

import api.ApiClient
import api.ApiSource
import app.auth2.AuthSession
import app.bookmarks.model.FolderDraft
import app.filters.FilterGroup
import app.filter2.FilterGroup as FilterGroupEntity
import app.filter2.FilterGroupEntity as GroupSource
import app.models.Role
import app.models.Server
import app.time.isTimedOut
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.db.LibDatabase

class ContentRepository(
    private val remoteSource: ApiClient,
    private val authManager: AuthSession,
    private val database: LibDatabase,
) {

    companion object {
        private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val FIVE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(5)
        val TWELVE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(12)
        private val EIGHT_DAYS_MILLIS = TimeUnit.DAYS.toMillis(8)

        private const val DEFAULT_ID = 0

        /**
         * Keeps servers whose siteIds contain the code parsed as an Int; for example "7" keeps
         * only servers listing site 7.
         */
        fun filterByCode(code: String, list: List<Server>) =
            list.filter {
                it.siteIds.contains(code.toIntOrNull())
            }
    }

    /**
     * Narrows each loaded group's items in place to those listing the page as a site; a
     * non-numeric pageNumber throws from toInt once any item is checked.
     */
    suspend fun filterByPageNumber(pageNumber: String): List<FilterGroup>? {
        val groups = loadFilterGroups(pageNumber)
        groups?.forEach {
            it.items = it.items.filter {
                it.siteIds?.contains(pageNumber.toInt()) == true
            }
        }
        return groups
    }

    suspend fun loadFolders(refresh: Boolean): List<Folder>? {

        if (!authManager.hasToken) {
            return null
        }

        val folders = database.thirdDao.getFolders()

        // A refresh request, or an empty table, skips the cache even when rows exist.
        var content =
            folders?.takeIf {
                it.isNotEmpty() && !refresh
            }

        if (content != null) {
            return content.map {
                it.toFolder()
            }
        }

        // Without a signed-in user or a remote answer, fall back to whatever is cached
        val userId = authManager.authUser?.id ?: return folders?.map {
            it.toFolder()
        }

        // runCatching turns any fetch exception into null, so a network failure returns the cached
        // folders instead of throwing.
        val remoteContent = runCatching {
            remoteSource.bookmarkFolderApi.fetchFolders(ApiSource.defaultSource.siteId, userId)
        }.getOrNull() ?: return folders?.map {
            it.toFolder()
        }

        // The remote list is stored as drafts with null siteIds written as an empty array, but the
        // caller receives the remote objects directly.
        database.thirdDao.syncFilterList(ArrayList(remoteContent.map { item ->
            FolderDraft(
                item.id,
                item.name,
                item.count,
                item.notify,
                item.isPublic,
                item.color,
                item.textColor,
                item.siteIds?.values?.toTypedArray() ?: emptyArray()
            )
        }))

        return remoteContent
    }

    suspend fun loadImageServers(mode: String): List<Server>? {
        var data = database.thirdDao.getImageServers()
        // Freshness is judged only after filtering by mode, so rows for other modes never make
        // this cache valid.
        var content = data?.let { filterByCode(mode, it) }?.takeIf {
            it.isNotEmpty() && !isTimedOut(it.first().timestamp, ONE_DAY_MILLIS)
        }

        if (content != null) {
            return content
        }

        // The whole remote list is synced, then filtered by mode before returning; a null answer
        // returns null rather than stale rows.
        data = remoteSource.filterRepository.fetchImageServers(mode)
        data?.let { database.thirdDao.syncImageServers(it) }

        return data?.let { filterByCode(mode, it) }
    }

    suspend fun loadFilterGroups(pageNumber: String): List<FilterGroup>? {

        // A failing database read is printed and treated as an empty cache.
        var content = runCatching {
            database.ninthDao.getFilterGroups()
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        // The cache is only usable while fresh and when no group lost its entries
        if (content?.isNotEmpty() == true && !isTimedOut(
                content.first().source.writeTime,
                FIVE_DAYS_MILLIS
            ) && !content.any {
                it.entries.isEmpty()
            }
        ) {
            return content.map {
                it.toResult()
            }
        }

        // When the remote answer is null, cached groups are returned even if stale or incomplete.
        val data =
            remoteSource.filterRepository.fetchFilters(pageNumber) ?: return content?.map {
                it.toResult()
            }

        // One timestamp is shared by every stored group, which is why checking the first group's
        // writeTime covers them all.
        val timestamp = Date().time

        val items = mutableListOf<FilterGroupEntity>()

        database.ninthDao.insertAll(ArrayList(data.map {

            // Collects every item as a separate row, linked to its parent group by tag, with id 0.
            it.items.forEach { item ->
                items.add(
                    FilterGroupEntity(
                        0,
                        item.title,
                        item.type,
                        item.siteIds ?: emptyArray(),
                        item.subtitle,
                        item.isActive,
                        it.tag
                    )
                )
            }


            GroupSource(
                writeTime = timestamp,
                tag = it.tag,
                title = it.title,
                type = it.status.name
            )
        }), ArrayList(items))
        return data
    }

    suspend fun loadReportTypes(mode: String, type: String): List<Role>? {

        var data = database.thirdDao.getReportTypes()
        // Only types listing the requested namespace count, and they stay fresh for twelve days.
        var content = data?.filter { it -> it.namespaces.contains(type) }?.takeIf {
            it.isNotEmpty() && !isTimedOut(it.first().timestamp, TWELVE_DAYS_MILLIS)
        }

        if (content != null) {
            return content
        }

        data = remoteSource.filterRepository.fetchReportTypes(mode, type)
        data?.let { database.thirdDao.syncReportTypes(it) }

        return data
    }
}
