/*
 * Keeps the list of searched titles in the Room database: getAll reads every row into Title
 * objects, newest first, and insert, delete and deleteAll write inside a database transaction.
 * Each write runs as a Callable through CoroutinesRoom.execute, so callers suspend while Room does
 * the database work. The delete methods take a prepared statement from their query object, use it,
 * and always hand it back in a finally block so the next call can reuse it.
 */
package app.cache.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.ChapterDeleteDao
import app.dao.ChapterWriteDao
import app.models.Title
import java.util.concurrent.Callable
import ru.zenvavo.client.db.LibDatabase_Impl

/** The DAO of the `search` table (recently searched titles), LibDatabase's fifth DAO. */
class Dao(@JvmField val database: LibDatabase_Impl) {

    /**
     * Same instance as database, under a second name.
     */
    @JvmField
    val db: LibDatabase_Impl = database

    /** INSERT OR REPLACE of one title. */
    @JvmField
    val chapterDeleteDao = ChapterDeleteDao(database, 8)

    /** Deletes one title by its hashId. */
    @JvmField
    val chapterWriteDao = ChapterWriteDao(database, 4)

    /** Updates one title by its hashId. */
    @JvmField
    val chapterWriteDao2 = ChapterWriteDao(database, 5)

    /** DELETE FROM search WHERE hashId = ? */
    @JvmField
    val deleteQuery = DeleteQuery(database, 8)

    /** DELETE FROM search */
    @JvmField
    val clearQuery = DeleteQuery(database, 9)

    /**
     * Every stored title, the most recently searched first (writeTime holds the epoch millis as
     * text). The row's `id` column holds the title's update time (the insert adapter binds it there).
     */
    suspend fun getAll(): List<Title>? {
        // The CAST sorts writeTime as a number, not as text: as text "999" would come before
        // "1000", but as integers 1000 comes first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM search ORDER BY CAST(writeTime AS INTEGER) DESC", 0)
        // Passing false means the read runs without a transaction; the CancellationSignal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = androidx.room.util.query(database, query, false)
            try {
                // Column indexes are looked up once by name before the loop; a missing column
                // throws instead of returning a wrong value.
                val hashId = androidx.room.util.getColumnIndexOrThrow(cursor, "hashId")
                val name = androidx.room.util.getColumnIndexOrThrow(cursor, "name")
                val imageUrl = androidx.room.util.getColumnIndexOrThrow(cursor, "imageUrl")
                val slugUrl = androidx.room.util.getColumnIndexOrThrow(cursor, "slugUrl")
                val type = androidx.room.util.getColumnIndexOrThrow(cursor, "type")
                val model = androidx.room.util.getColumnIndexOrThrow(cursor, "model")
                val rating = androidx.room.util.getColumnIndexOrThrow(cursor, "rating")
                val source = androidx.room.util.getColumnIndexOrThrow(cursor, "source")
                // The id column is read as a Long into the Title's update-time argument.
                val updatedAt = androidx.room.util.getColumnIndexOrThrow(cursor, "id")
                val year = androidx.room.util.getColumnIndexOrThrow(cursor, "year")
                val status = androidx.room.util.getColumnIndexOrThrow(cursor, "status")
                val writeTime = androidx.room.util.getColumnIndexOrThrow(cursor, "writeTime")
                // The list is sized to the row count up front, so adding rows never grows it.
                val titles = ArrayList<Title>(cursor.count)
                while (cursor.moveToNext()) {
                    titles.add(
                        Title(
                            cursor.getInt(hashId), cursor.getString(name) ?: "", cursor.getString(imageUrl) ?: "",
                            cursor.getString(slugUrl) ?: "", cursor.getString(type) ?: "", cursor.getString(model) ?: "",
                            cursor.getString(rating) ?: "", cursor.getString(source) ?: "", cursor.getLong(updatedAt),
                            cursor.getString(year) ?: "", cursor.getString(status) ?: "", cursor.getString(writeTime) ?: ""
                        )
                    )
                }
                // An empty table gives an empty list, not null.
                titles
            } finally {
                // Closing the cursor and releasing the query in finally returns both resources
                // even when reading a row throws.
                cursor.close()
                query.release()
            }
        })
    }

    /** Stores (or replaces) one searched title. */
    suspend fun insert(title: Title) {
        // Passing true runs the Callable in a transaction; the explicit begin and end below wrap
        // the single insert.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                chapterDeleteDao.insert(title)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** Deletes the title stored under [hashId]. */
    suspend fun delete(hashId: Int) {
        CoroutinesRoom.execute(database, true, Callable {
            // The statement is bound before the try, so it is released only after binding
            // succeeds.
            val statement = deleteQuery.acquire()
            statement.bindLong(1, hashId.toLong())
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // The statement is given back to deleteQuery even when the update throws.
                deleteQuery.release(statement)
            }
        })
    }

    /** Deletes every stored title. */
    suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable {
            // This statement has no parameters, so nothing is bound.
            val statement = clearQuery.acquire()
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                clearQuery.release(statement)
            }
        })
    }

    companion object {
        /** Stores [title] through [dao] (= [insert]), as SaveContinuation names it. */
        @JvmStatic
        suspend fun save(dao: Dao, title: Title) = dao.insert(title)
    }
}
