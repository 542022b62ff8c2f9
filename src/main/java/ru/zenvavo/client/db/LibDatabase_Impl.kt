/*
 * Room database implementation that builds the SQLite open helper from the schema delegate and
 * identity hashes, and registers fifteen tables with the invalidation tracker. It also hands out
 * one lazily created instance per DAO accessor. Each accessor uses double-checked locking on a
 * @Volatile field, with the database object itself as the lock, so concurrent callers share one
 * instance. clearAllTables wipes the same fifteen tables the tracker watches and must not be
 * called on the main thread.
 */
package ru.zenvavo.client.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bookmarks.model.ChannelRepository
import app.cache.dao.Dao
import app.cache.dao.FilterDao
import app.cache.dao.SyncDao
import app.dao.ComponentContainer
import app.dao.MangaHistoryDao
import app.db.ChapterDownloadDao
import app.db.Dao2
import app.schema.LibDatabaseOpenDelegate

class LibDatabase_Impl : LibDatabase() {

    @Volatile
    var _cacheDao: Dao? = null

    @Volatile
    var _filterDao: FilterDao? = null

    @Volatile
    var _syncDao: SyncDao? = null

    @Volatile
    var _channelRepository: ChannelRepository? = null

    @Volatile
    var _mangaHistoryDao: MangaHistoryDao? = null

    @Volatile
    var _componentContainer: ComponentContainer? = null

    @Volatile
    var _dbDao2: Dao2? = null

    @Volatile
    var _dbDao: app.db.Dao? = null

    @Volatile
    var _chapterDownloadDao: ChapterDownloadDao? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no shadow tables or views are declared. The tracker
        // therefore watches only the listed table names.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "search", "filters_groups", "filters",
            "junction_group_filters", "user_state", "image_servers", "report_types", "manga_history",
            "book_history", "folders", "download_queue", "manga_download_queue", "chapter_download_queue",
            "book_download_queue", "book_chapter_download_queue"
        )
    }

    /** Empties every table in one transaction, then checkpoints the WAL and vacuums outside it. */
    override fun clearAllTables() {
        // Room throws here when called on the main thread, since the deletes and VACUUM below
        // block.
        super.assertNotMainThread()
        val db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All DELETEs share one transaction, so a failure partway through rolls back and
            // leaves every table as it was.
            super.beginTransaction()
            for (table in arrayOf(
                "search", "filters_groups", "filters", "junction_group_filters", "user_state", "image_servers",
                "report_types", "manga_history", "book_history", "folders", "download_queue", "manga_download_queue",
                "chapter_download_queue", "book_download_queue", "book_chapter_download_queue"
            )) {
                db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint runs in finally, after endTransaction, so it happens even when the
            // deletes fail.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. This check skips it when a caller's
            // outer transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room compares the identity hash and the legacy hash against the values stored in the
        // database. A mismatch means the schema changed without a version bump.
        val openHelperCallback = RoomOpenHelper(
            config,
            LibDatabaseOpenDelegate(this),
            "31683e88f5d20d78c66f7269704b8e9e",
            "abc207e192e67c3106d90da463476206"
        )
        // The two false flags turn off the no-backup directory and data-loss-on-recovery.
        val configuration = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            openHelperCallback,
            false,
            false
        )
        // The double-bang throws NullPointerException if the configuration carries no open-helper
        // factory.
        return config.sqliteOpenHelperFactory!!.create(configuration)
    }

    /** Lets the open delegate start invalidation tracking on the opened database. */
    fun initInvalidationTracker(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // No auto-migrations are defined, so schema changes depend on the migrations supplied in
        // the configuration.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each DAO type is listed with no required type converters, so Room expects none to be
        // supplied for them.
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[Dao::class.java] = emptyList()
        map[FilterDao::class.java] = emptyList()
        map[SyncDao::class.java] = emptyList()
        map[ChannelRepository::class.java] = emptyList()
        map[MangaHistoryDao::class.java] = emptyList()
        map[ComponentContainer::class.java] = emptyList()
        map[Dao2::class.java] = emptyList()
        map[app.db.Dao::class.java] = emptyList()
        map[ChapterDownloadDao::class.java] = emptyList()
        return map
    }

    /**
     * The field is read once into a local to avoid a second volatile read. If it is null, the
     * check is repeated under the lock, so a thread that lost the race returns the winner's
     * instance instead of building another.
     */
    override fun getFirstDao(): app.db.Dao {
        val existing = _dbDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_dbDao == null) {
                _dbDao = app.db.Dao(this)
            }
            return _dbDao!!
        }
    }

    /**
     * Same double-checked pattern as getFirstDao, caching a ComponentContainer.
     */
    override fun getSecondDao(): ComponentContainer {
        val existing = _componentContainer
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_componentContainer == null) {
                _componentContainer = ComponentContainer(this)
            }
            return _componentContainer!!
        }
    }

    /**
     * Same pattern, for SyncDao.
     */
    override fun getThirdDao(): SyncDao {
        val existing = _syncDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_syncDao == null) {
                _syncDao = SyncDao(this)
            }
            return _syncDao!!
        }
    }

    /**
     * Same pattern, for ChapterDownloadDao.
     */
    override fun getFourthDao(): ChapterDownloadDao {
        val existing = _chapterDownloadDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_chapterDownloadDao == null) {
                _chapterDownloadDao = ChapterDownloadDao(this)
            }
            return _chapterDownloadDao!!
        }
    }

    /**
     * Same pattern, for FilterDao.
     */
    override fun getNinthDao(): FilterDao {
        val existing = _filterDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_filterDao == null) {
                _filterDao = FilterDao(this)
            }
            return _filterDao!!
        }
    }

    /**
     * Same pattern, for ChannelRepository.
     */
    override fun getSixthDao(): ChannelRepository {
        val existing = _channelRepository
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_channelRepository == null) {
                _channelRepository = ChannelRepository(this)
            }
            return _channelRepository!!
        }
    }

    /**
     * Same pattern, for Dao2.
     */
    override fun getSeventhDao(): Dao2 {
        val existing = _dbDao2
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_dbDao2 == null) {
                _dbDao2 = Dao2(this)
            }
            return _dbDao2!!
        }
    }

    /**
     * Same pattern, for MangaHistoryDao.
     */
    override fun getEighthDao(): MangaHistoryDao {
        val existing = _mangaHistoryDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_mangaHistoryDao == null) {
                _mangaHistoryDao = MangaHistoryDao(this)
            }
            return _mangaHistoryDao!!
        }
    }

    /**
     * Returns the imported app.cache.dao.Dao, a different type from the app.db.Dao that
     * getFirstDao returns.
     */
    override fun getFifthDao(): Dao {
        val existing = _cacheDao
        if (existing != null) {
            return existing
        }
        synchronized(this) {
            if (_cacheDao == null) {
                _cacheDao = Dao(this)
            }
            return _cacheDao!!
        }
    }

}
