/*
 * Room's insertion adapter runs createQuery once to compile the statement for this adapter's kind,
 * then calls bind for each entity before the insert executes, so each kind's SQL text and its bind
 * branch must agree on placeholder count and order. One adapter serves one table, and which entity
 * type bind expects depends on the kind. Kinds 2 to 7, and any other value not handled, throw
 * IllegalStateException from both methods.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.content.MediaItem2
import app.db.DownloadQueueRows
import app.downloads.DownloadEntity
import app.filter2.FilterGroup
import app.filter2.FilterGroupEntity
import app.filter2.GroupFiltersJunction
import app.models.Title
import app.models.UserInfo
import app.util.AppUtils

/**
 * The database's insertion adapters, one [kind] a table: 0 book_history and 1 manga_history
 * (a history item), 8 search (Title), 9 user_state (UserInfo), 10 filters_groups
 * (FilterGroupEntity), 11 junction_group_filters (GroupFiltersJunction), 12 filters (FilterGroup),
 * 13 download_queue (DownloadEntity; the insert half of the queue's upsert).
 * createQuery and bind keep the same column order for each kind.
 */
class ChapterDeleteDao(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String {
        return when (kind) {
            // Kinds 0 and 1 share one column list and one bind branch, and only the table name
            // differs. OR REPLACE removes an existing row with a conflicting key and then inserts
            // the new one.
            0, 1 -> "INSERT OR REPLACE INTO `${if (kind == 0) "book_history" else "manga_history"}` (`id`,`volume`,`number`," +
                "`branchId`,`teamLabel`,`progress`,`totalProgress`,`name`,`imageUrl`,`slugUrl`,`type`,`model`,`source`," +
                "`contentId`,`localVersion`,`isFinished`,`writeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            8 -> "INSERT OR REPLACE INTO `search` (`hashId`,`name`,`imageUrl`,`slugUrl`,`type`,`model`,`rating`,`source`," +
                "`id`,`year`,`status`,`writeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            9 -> "INSERT OR REPLACE INTO `user_state` (`id`,`username`,`avatar`,`email`,`firstAuthTime`,`lastAuthTime`," +
                "`writeTime`) VALUES (?,?,?,?,?,?,?)"
            10 -> "INSERT OR REPLACE INTO `filters_groups` (`tag`,`title`,`type`,`writeTime`) VALUES (?,?,?,?)"
            11 -> "INSERT OR REPLACE INTO `junction_group_filters` (`tag`,`filterIndex`) VALUES (?,?)"
            // nullif turns a bound 0 into NULL, so a FilterGroup whose groupId is 0 is stored with
            // filterIndex NULL, while a groupId of 5 is stored as 5.
            12 -> "INSERT OR REPLACE INTO `filters` (`filterIndex`,`title`,`filterId`,`siteIds`,`desc`,`threeState`,`tag`) " +
                "VALUES (nullif(?, 0),?,?,?,?,?,?)"
            // Unlike the other kinds there is no OR REPLACE here, so a row whose key already
            // exists makes this insert fail instead of replacing that row.
            13 -> "INSERT INTO `download_queue` (`id`,`rootSlug`,`rootId`,`url`,`name`,`readyBytes`,`totalBytes`) " +
                "VALUES (?,?,?,?,?,?,?)"
            else -> throw IllegalStateException("Unknown insertion adapter kind $kind")
        }
    }

    /**
     * Placeholder indexes start at 1 and follow the column order of createQuery. The cast of
     * entity throws ClassCastException if the entity's type does not match the kind.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0, 1 -> {
                val item = entity as MediaItem2
                statement.bindLong(1, item.id)
                statement.bindString(2, item.volume)
                statement.bindString(3, item.number)
                // Nullable values go through the helpers below, which bind SQL NULL instead of
                // failing on a null.
                bindNullableLong(statement, 4, item.groupId)
                bindNullableString(statement, 5, item.language)
                statement.bindLong(6, item.pages.toLong())
                // The Int values are widened to Long because SQLite stores integers through
                // bindLong.
                statement.bindLong(7, item.pageCount.toLong())
                statement.bindString(8, item.name)
                statement.bindString(9, item.imageUrl)
                statement.bindString(10, item.slugUrl)
                statement.bindString(11, item.type)
                statement.bindString(12, item.model)
                statement.bindString(13, item.source)
                statement.bindLong(14, item.chapterId)
                bindNullableLong(statement, 15, item.progress?.toLong())
                // Booleans are stored as 1 or 0.
                statement.bindLong(16, if (item.hasNew) 1L else 0L)
                statement.bindLong(17, item.updatedAt)
            }
            8 -> {
                val title = entity as Title
                statement.bindLong(1, title.id.toLong())
                statement.bindString(2, title.name)
                statement.bindString(3, title.imageUrl)
                statement.bindString(4, title.slugUrl)
                statement.bindString(5, title.type)
                statement.bindString(6, title.model)
                statement.bindString(7, title.rating)
                statement.bindString(8, title.source)
                statement.bindLong(9, title.updatedAt)
                statement.bindString(10, title.year)
                statement.bindString(11, title.status)
                statement.bindString(12, title.writeTime)
            }
            9 -> {
                val user = entity as UserInfo
                statement.bindLong(1, user.id)
                statement.bindString(2, user.username)
                bindNullableString(statement, 3, user.avatarUrl)
                bindNullableString(statement, 4, user.email)
                bindNullableLong(statement, 5, user.createdAt)
                bindNullableLong(statement, 6, user.lastSeenAt)
                statement.bindLong(7, user.score)
            }
            10 -> {
                val group = entity as FilterGroupEntity
                statement.bindString(1, group.tag)
                statement.bindString(2, group.title)
                statement.bindString(3, group.type)
                statement.bindLong(4, group.writeTime)
            }
            11 -> {
                val junction = entity as GroupFiltersJunction
                statement.bindString(1, junction.tag)
                statement.bindLong(2, junction.filterIndex.toLong())
            }
            12 -> {
                val filter = entity as FilterGroup
                statement.bindLong(1, filter.groupId.toLong())
                statement.bindString(2, filter.title)
                statement.bindString(3, filter.filterId)
                // The site ids are joined into one string. A null from joinIntArray is bound as
                // NULL.
                bindNullableString(statement, 4, AppUtils.joinIntArray(filter.siteIds))
                bindNullableString(statement, 5, filter.subtitle)
                statement.bindLong(6, if (filter.visible) 1L else 0L)
                statement.bindString(7, filter.tag)
            }
            // The seven download_queue columns are bound by DownloadQueueRows, which the update
            // adapter also uses, so both adapters keep one column order.
            13 -> DownloadQueueRows.bind(statement, entity as DownloadEntity)
            else -> throw IllegalStateException("Unknown insertion adapter kind $kind")
        }
    }

    /**
     * Both helpers pick bindNull for a null value, so the column's NULL constraint decides whether
     * the row is accepted.
     */
    private fun bindNullableString(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    private fun bindNullableLong(statement: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }
}
