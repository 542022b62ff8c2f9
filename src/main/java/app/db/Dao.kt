package app.db

import app.cache.dao.DeleteQuery
import app.download.dao.ChapterQueueInsertAdapter
import app.download.dao.ChapterQueueUpdateAdapter
import app.download.dao.RequestQueueInsertAdapter
import app.download.dao.RequestQueueUpdateAdapter
import ru.zenvavo.client.db.LibDatabase_Impl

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
}
