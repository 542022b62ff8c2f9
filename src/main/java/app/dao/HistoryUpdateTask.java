/*
 * Runs one prepared single-parameter update or delete inside a Room transaction, packaged as a
 * Callable that returns Kotlin's Unit. The source object supplies both the database and the
 * SharedSQLiteStatement, and which of its fields are read depends on operation. Every branch
 * follows the same order: acquire the statement, bind the timestamp at index 1, execute between
 * beginTransaction() and endTransaction(), and release the statement last.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import android.os.Bundle;

import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.cache.dao.SyncDao;

/**
 * The type of source depends on operation: 0 is ChapterWriteDao, 1 is MangaHistoryDao and any other
 * value is SyncDao (operation 2, a Crashlytics copy, is in HistoryUpdateTaskLibraryCopies). A source
 * of the wrong type throws ClassCastException.
 */
public final class HistoryUpdateTask implements Callable {
    public final int operation;
    /**
     * Bound as the statement's only argument; what column it is compared with depends on the SQL
     * the statement was built from.
     */
    public final long timestamp;
    /**
     * Cast only inside call(), so a wrong type shows up there rather than at construction.
     */
    public final Object source;

    public HistoryUpdateTask(int arg, long arg2, Object arg3) {
        this.operation = arg;
        this.timestamp = arg2;
        this.source = arg3;
    }

    @Override
    public final Object call() {
        LibDatabase_Impl chapterRoomDatabase;
        // Case order has no effect; default takes every operation other than 0 and 1.
        switch (operation) {

            case 0 : {
                final ComponentContainer that = (ComponentContainer) source;
                chapterRoomDatabase = (LibDatabase_Impl) that.store;
                // Cast to HistorySqlStatements but then used only through the
                // SharedSQLiteStatement API.
                final SharedSQLiteStatement statements = (HistorySqlStatements) that.queue;
                final SupportSQLiteStatement acquire = statements.acquire();
                acquire.bindLong(1, this.timestamp);
                try {
                    chapterRoomDatabase.beginTransaction();
                    try {
                        // The affected-row count is discarded; matching zero rows still counts as
                        // success.
                        acquire.executeUpdateDelete();
                        // Reached only if the update did not throw; otherwise endTransaction()
                        // runs without it and the transaction rolls back.
                        chapterRoomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        chapterRoomDatabase.endTransaction();
                    }
                }
                finally {
                    // Runs after endTransaction(), so the statement goes back to its owner whether
                    // the transaction committed or rolled back.
                    statements.release(acquire);
                }
            }
            default: {
                // Reads SyncDao's database and filterDao fields in place of the store and queue
                // used by case 0.
                final SyncDao syncDao = (SyncDao) source;
                final RoomDatabase database = syncDao.database;
                final SharedSQLiteStatement filterDao = syncDao.filterDao;
                final SupportSQLiteStatement acquire2 = filterDao.acquire();
                acquire2.bindLong(1, this.timestamp);
                try {
                    database.beginTransaction();
                    try {
                        acquire2.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        database.endTransaction();
                    }
                }
                finally {
                    filterDao.release(acquire2);
                }
            }
            case 1: {
                // Here primary supplies the database and quaternary the statement.
                final MangaHistoryDao mangaHistoryDao = (MangaHistoryDao) source;
                chapterRoomDatabase = (LibDatabase_Impl) mangaHistoryDao.primary;
                final SharedSQLiteStatement statements3 = (HistorySqlStatements) mangaHistoryDao.quaternary;
                final SupportSQLiteStatement acquire3 = statements3.acquire();
                acquire3.bindLong(1, this.timestamp);
                try {
                    chapterRoomDatabase.beginTransaction();
                    try {
                        acquire3.executeUpdateDelete();
                        chapterRoomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        chapterRoomDatabase.endTransaction();
                    }
                }
                finally {
                    statements3.release(acquire3);
                }
            }
        }
    }
}
