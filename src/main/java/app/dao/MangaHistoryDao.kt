/*
 * Plays two roles chosen by constructor, reusing its four untyped fields and cached for each.
 * Built from a ViewModel class and three producers, it is a Lazy that creates the ViewModel on the
 * first read of value and keeps it in cached. Built from the database, it is the Room access
 * object for manga_history: primary holds the database and the other fields hold prepared
 * statements and adapters. Every data method hands its work to CoroutinesRoom.execute, with writes
 * inside a transaction and the slug lookup outside one.
 */
package app.dao

import java.util.concurrent.Callable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.CoroutinesRoom
import app.content.NovelItem
import kotlin.coroutines.Continuation
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import android.view.View
import ru.zenvavo.client.db.LibDatabase_Impl
import kotlin.reflect.KClass

class MangaHistoryDao : HistoryDao, Lazy<Any?> {
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    @JvmField
    val quaternary: Any?

    @JvmField
    var cached: Any? = null

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, cached: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.cached = cached
    }

    constructor(
        viewModelClass: KClass<*>?,
        storeProducer: (() -> ViewModelStore)?,
        factoryProducer: (() -> ViewModelProvider.Factory)?,
        extrasProducer: (() -> CreationExtras)?,
    ) {
        primary = viewModelClass
        secondary = storeProducer
        tertiary = factoryProducer
        quaternary = extrasProducer
    }

    /**
     * The data methods read these fields back, primary as the database and cached as the statement
     * deleteByApi runs; the casts in value expect producers, so value belongs to the other role
     * only.
     */
    constructor(db: LibDatabase_Impl) {
        primary = db
        secondary = HistoryInsertAdapter(db, 1)
        HistoryUpdateAdapter(db, 2)
        tertiary = HistoryUpdateAdapter(db, 3)
        quaternary = HistoryStatement(db, 3)
        cached = HistoryStatement(db, 4)
        HistoryStatement(db, 5)
    }

    /**
     * True once value has stored a ViewModel.
     */
    override fun isInitialized(): Boolean {
        return cached != null
    }

    override val value: Any?
        get() {
            // The producers run only on the first read; later reads return the cached instance.
            var viewModel = cached as ViewModel?
            if (viewModel == null) {
                val store = (secondary as Function0<*>).invoke() as ViewModelStore
                val factory = (tertiary as Function0<*>).invoke() as ViewModelProvider.Factory
                val extras = (quaternary as Function0<*>).invoke() as CreationExtras
                val provider = ViewModelProvider(store, factory, extras)
                val viewModelClass = primary as KClass<*>
                // Local and anonymous classes have no qualified name, so they fail here before the
                // provider is used.
                val name = viewModelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // For com.example.ReaderViewModel the key is the DefaultKey prefix plus that name,
                // the key a plain get(class) would use, so both calls return one shared instance
                // from the store.
                viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", viewModelClass as KClass<ViewModel>)
                cached = viewModel
            }
            return viewModel
        }

    override fun saveHistory(record: Any?, continuation: Continuation<*>): Any? {
        val block = MangaWriteTask(this, record as NovelItem, 1)
        // startCoroutineUninterceptedOrReturn returns the result at once or COROUTINE_SUSPENDED,
        // which is how this non-suspend override reports a suspension; true runs the task in a
        // transaction.
        return (suspend { CoroutinesRoom.execute(primary as LibDatabase_Impl, true, block) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    override fun loadHistory(slugUrl: String?, continuation: Continuation<*>): Any? {
        val _sql = "SELECT * FROM manga_history WHERE slugUrl = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        // A null slugUrl is bound as NULL, and slugUrl = NULL is never true in SQL, so that lookup
        // returns no rows.
        if (slugUrl == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, slugUrl)
        }
        // The signal lets Room cancel the query if the calling coroutine is cancelled; false runs
        // the read without a transaction.
        val signal = CancellationSignal()
        val callable = EpisodeQueryCallable(this, _statement, 0)
        return (suspend { CoroutinesRoom.execute(primary as LibDatabase_Impl, false, signal, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    override fun insertHistory(continuation: Continuation<*>, item: Any?): Any? {
        // Same path as saveHistory, but with task mode 0, and the item may be null.
        val callable = MangaWriteTask(this, item as NovelItem?, 0)
        return (suspend { CoroutinesRoom.execute(primary as LibDatabase_Impl, true, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /**
     * Deletes the history rows of one source ("DELETE FROM manga_history WHERE source = ?", the
     * statement in [cached]); run when that source's local content is removed.
     */
    suspend fun deleteByApi(source: String?) {
        val db = primary as LibDatabase_Impl
        val statement = cached as HistoryStatement
        CoroutinesRoom.execute(db, true, Callable {
            val stmt = statement.acquire()
            if (source == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindString(1, source)
            }
            // The outer finally returns the statement for reuse even if the delete throws; on
            // failure setTransactionSuccessful is skipped, so endTransaction rolls the delete
            // back.
            try {
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        })
    }

    override fun removeHistory(continuation: Continuation<*>, item: Any?): Any? {
        // Deletes the row by its id ("DELETE FROM manga_history WHERE id = ?", the statement in
        // [quaternary]), as HistoryLocalSource.deleteHistory does.
        val callable = HistoryUpdateTask(1, (item as NovelItem).id, this)
        return (suspend { CoroutinesRoom.execute(primary as LibDatabase_Impl, true, callable) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

}
