/*
 * Implements the book history DAO on top of the Room database held in store. Each suspend-style
 * override wraps its work in a Callable and passes it to CoroutinesRoom.execute. That call is
 * started as a coroutine on the caller's continuation, so the method returns either the result or
 * the suspension marker. The shared SQL statements are built once in the constructor and reused on
 * every call. Writes run on Room's transaction dispatcher, while the slug lookup runs as a plain
 * read with its own cancellation signal.
 */
package app.dao

import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.CoroutinesRoom
import kotlin.coroutines.Continuation
import androidx.room.RoomSQLiteQuery
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.content.ComicItem
import app.content.MediaItem2
import com.canhub.cropper.CropImageActivity
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.regex.Pattern
import ru.zenvavo.client.db.LibDatabase_Impl

class ComponentContainer : BookHistoryDao {
    /**
     * Set by the constructor to the HistorySqlStatements built with index 0.
     */
    @JvmField
    var queue: Any? = null
    /**
     * The LibDatabase_Impl that every method casts back to and runs against. It is fixed at
     * construction.
     */
    @JvmField
    val store: Any?
    @JvmField
    var slot: Any? = null
    /**
     * Set by the constructor to the ChapterWriteDao built with index 1.
     */
    @JvmField
    var extra: Any? = null
    /**
     * The HistorySqlStatements built with index 1. Both clearChapterList and DaoTask mode 0
     * acquire it, bind parameter 1, run it and release it.
     */
    @JvmField
    val delegate: Any?

    /**
     * Deletes the book history rows of one source ("DELETE FROM book_history WHERE source = ?",
     * the statement in [delegate]); run when that source's local content is removed.
     */
    suspend fun clearChapterList(source: String?) {
        val db = store as LibDatabase_Impl
        val statement = delegate as HistorySqlStatements
        // Passing true selects Room's transaction dispatcher for the Callable. The Callable still
        // opens and ends the transaction itself.
        CoroutinesRoom.execute(db, true, Callable {
            val stmt = statement.acquire()
            // A null source is bound as SQL NULL instead of being skipped, so parameter 1 is
            // always bound before execution.
            if (source == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindString(1, source)
            }
            try {
                // setTransactionSuccessful comes only after the update returns. If the update
                // throws, endTransaction rolls the change back.
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                // The statement goes back to its shared holder for the next acquire, whether the
                // transaction committed or not.
                statement.release(stmt)
            }
        })
    }

    /**
     * Uses the same TransactionalWriteTask mode, 1, as update, so saving and updating follow one
     * write path.
     */
    override fun saveHistory(item: MediaItem2, continuation: Continuation<*>): Any? {
        val comic = item as ComicItem
        val block = TransactionalWriteTask(this, comic, 1)
        // startCoroutineUninterceptedOrReturn returns COROUTINE_SUSPENDED if Room suspends and
        // otherwise returns the value directly. The continuation cast only widens its type for
        // that call.
        return (suspend { CoroutinesRoom.execute(store as LibDatabase_Impl, true, block) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    override fun getBySlugUrl(slugUrl: String?, continuation: Continuation<*>): Any? {
        // The query is acquired with one argument slot, and that slot is bound just below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM book_history WHERE slugUrl = ?", 1)
        if (slugUrl == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, slugUrl)
        }
        // Each call gets a fresh signal, so cancelling this coroutine can cancel only its own
        // cursor query.
        val signal = CancellationSignal()
        val callable = CursorReadTask(this, query, 0)
        // Passing false marks this as a read, so Room uses its query dispatcher rather than the
        // transaction one.
        return (suspend { CoroutinesRoom.execute(store as LibDatabase_Impl, false, signal, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /**
     * The continuation comes first here, the reverse of saveHistory's order.
     * TransactionalWriteTask runs in mode 0.
     */
    override fun insert(continuation: Continuation<*>, entity: Any?): Any? {
        val comic = entity as ComicItem
        val callable = TransactionalWriteTask(this, comic, 0)
        return (suspend { CoroutinesRoom.execute(store as LibDatabase_Impl, true, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    override fun update(continuation: Continuation<*>, entity: Any?): Any? {
        val comic = entity as ComicItem
        val callable = TransactionalWriteTask(this, comic, 1)
        return (suspend { CoroutinesRoom.execute(store as LibDatabase_Impl, true, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /**
     * Builds every shared statement and DAO helper on the same database, so all later calls reuse
     * these instances.
     */
    constructor(database: LibDatabase_Impl) {
        this.store = database
        slot = ChapterDeleteDao(database, 0)
        ChapterWriteDao(database, 0)
        extra = ChapterWriteDao(database, 1)
        queue = HistorySqlStatements(database, 0)
        delegate = HistorySqlStatements(database, 1)
        HistorySqlStatements(database, 2)
    }
}
