package app.db

import app.cache.dao.DeleteQuery
import app.dao.ChapterDeleteDao
import app.dao.ChapterWriteDao
import ru.zenvavo.client.db.LibDatabase_Impl

/**
 * The DAO of the book download tables (`book_download_queue` and `book_chapter_download_queue`),
 * LibDatabase's first DAO. Its callables (DatabaseWriteCallable, EntityDeleteCallable,
 * DeleteCallable, StringKeyCallable, BookQueryCallable) read these adapters and statements.
 */
class Dao(@JvmField val database: LibDatabase_Impl) {

    /** Inserts a volume (VolumeEntry) into book_chapter_download_queue. */
    @JvmField
    val entryInsertAdapter: Any = ChapterDeleteDao(database, 13)

    /** Inserts a title's request (VolumeDraft) into book_download_queue. */
    @JvmField
    val draftInsertAdapter: Any = ChapterDeleteDao(database, 14)

    /** Saves a volume (VolumeEntry) of book_chapter_download_queue. */
    @JvmField
    val entryChangeAdapter: Any = ChapterWriteDao(database, 7)

    /** Updates a volume (VolumeEntry) of book_chapter_download_queue. */
    @JvmField
    val entrySecondChangeAdapter: Any = ChapterWriteDao(database, 8)

    /** Updates a title's request (VolumeDraft) of book_download_queue. */
    @JvmField
    val draftChangeAdapter: Any = ChapterWriteDao(database, 9)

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
