package app.db

import androidx.room.EntityInsertionAdapter
import app.cache.dao.DeleteQuery
import app.download.dao.ChapterQueueInsertAdapter
import app.download.dao.ChapterQueueUpdateAdapter
import app.download.dao.RequestQueueInsertAdapter
import app.download.dao.RequestQueueUpdateAdapter
import app.util.AppUtils
import app.volumes.VolumeEntry
import ru.zenvavo.client.db.LibDatabase_Impl
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The DAO of the book download tables (`book_download_queue` and `book_chapter_download_queue`),
 * LibDatabase's first DAO. Its callables (DatabaseWriteCallable, EntityDeleteCallable,
 * DeleteCallable, StringKeyCallable, BookQueryCallable) read these adapters and statements.
 */
class Dao(@JvmField val database: LibDatabase_Impl) {

    /** Inserts a volume (VolumeEntry) into book_chapter_download_queue. */
    @JvmField
    val entryInsertAdapter: Any = ChapterQueueInsertAdapter(database, "book_chapter_download_queue")

    /** Inserts a title's request (VolumeDraft) into book_download_queue. */
    @JvmField
    val draftInsertAdapter: Any = RequestQueueInsertAdapter(database, "book_download_queue")

    /** Saves a volume (VolumeEntry) of book_chapter_download_queue. */
    @JvmField
    val entryChangeAdapter: Any = ChapterQueueUpdateAdapter(database, "book_chapter_download_queue")

    /** Updates a volume (VolumeEntry) of book_chapter_download_queue. */
    @JvmField
    val entrySecondChangeAdapter: Any = ChapterQueueUpdateAdapter(database, "book_chapter_download_queue")

    /** Updates a title's request (VolumeDraft) of book_download_queue. */
    @JvmField
    val draftChangeAdapter: Any = RequestQueueUpdateAdapter(database, "book_download_queue")

    /** DELETE FROM book_chapter_download_queue */
    @JvmField
    val clearStatement: Any = DeleteQuery(database, 10)

    /** DELETE FROM book_download_queue */
    @JvmField
    val secondClearStatement: Any = DeleteQuery(database, 14)

    /** DELETE FROM book_chapter_download_queue WHERE rootSlug = ? */
    @JvmField
    val keyStatement: Any = DeleteQuery(database, 12)

    /** DELETE FROM book_download_queue WHERE slugUrl = ? */
    @JvmField
    val secondKeyStatement: Any = DeleteQuery(database, 13)

    /** DELETE FROM book_chapter_download_queue WHERE contentId = ? AND branchId = ? */
    @JvmField
    val contentStatement: Any = DeleteQuery(database, 11)

    /**
     * The DAO's transaction methods in the static form the queue store calls them (the DAO, the
     * arguments, the caller's coroutine); each returns COROUTINE_SUSPENDED while its write runs.
     */
    companion object {
        /** Empties both book download tables (BookDownloadDao.loadStatus). */
        @JvmStatic
        fun clearAll(dao: Dao, continuation: Continuation<*>): Any? =
            dao.write(continuation) {
                (dao.clearStatement as DeleteQuery).delete()
                (dao.secondClearStatement as DeleteQuery).delete()
            }

        /** Removes a title's volumes and its request (BookDownloadDao.updateQueueEntry). */
        @JvmStatic
        fun deleteBySlug(dao: Dao, slug: String, continuation: Continuation<*>): Any? =
            dao.write(continuation) {
                (dao.keyStatement as DeleteQuery).delete(slug)
                (dao.secondKeyStatement as DeleteQuery).delete(slug)
            }

        /** Stores [entry] in place of the volume row of the same content and branch. */
        @JvmStatic
        fun replace(dao: Dao, entry: VolumeEntry, continuation: Continuation<*>): Any? =
            dao.write(continuation) { dao.replaceRow(entry) }

        /** [replace] for each volume of [entries] (BookDownloadDao.observeItems). */
        @JvmStatic
        fun replaceAll(dao: Dao, entries: List<*>, continuation: Continuation<*>): Any? =
            dao.write(continuation) {
                for (entry in entries) dao.replaceRow(entry as VolumeEntry)
            }
    }

    private fun replaceRow(entry: VolumeEntry) {
        (contentStatement as DeleteQuery).delete(entry.id, entry.parentId)
        @Suppress("UNCHECKED_CAST")
        (entryInsertAdapter as EntityInsertionAdapter<VolumeEntry>).insert(entry)
    }

    private fun write(continuation: Continuation<*>, body: () -> Unit): Any? {
        @Suppress("UNCHECKED_CAST")
        return (suspend { AppUtils.executeInTransaction(database, Callable { body() }) })
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}

/** Runs this delete statement with [args] bound from index 1 (text or whole numbers). */
internal fun DeleteQuery.delete(vararg args: Any) {
    val statement = acquire()
    try {
        args.forEachIndexed { i, arg ->
            if (arg is String) statement.bindString(i + 1, arg) else statement.bindLong(i + 1, (arg as Number).toLong())
        }
        statement.executeUpdateDelete()
    } finally {
        release(statement)
    }
}
