/*
 * Deletes rows matching an integer id inside a transaction and returns Unit, using a DeleteQuery
 * owned either by a Dao or by a ChapterDownloadDao. kind 0 casts owner to Dao and uses its
 * deleteQuery; any other kind casts owner to ChapterDownloadDao and uses deleteByIdQuery. The id
 * is bound before the transaction begins, and the statement is released after the transaction
 * ends.
 */
package app.cache.dao;

import app.db.ChapterDownloadDao;

import androidx.sqlite.db.SupportSQLiteStatement;
import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final int kind;
    /**
     * Typed Object because its class depends on kind; a kind and owner that do not match make the
     * cast in call throw ClassCastException.
     */
    public final Object owner;
    public final int id;

    /**
     * Parameters come as id, kind, owner, which differs from the field order.
     */
    public DeleteCallable(int id, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Dao dao = (Dao) this.owner;
                RoomDatabase roomDatabase = dao.database;
                DeleteQuery deleteQuery = dao.deleteQuery;
                SupportSQLiteStatement sqlStatementAcquire = deleteQuery.acquire();

                // The int id is widened to long for placeholder 1; an id of 12 binds as 12L.
                sqlStatementAcquire.bindLong(1, id);

                try {
                    roomDatabase.beginTransaction();

                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    deleteQuery.release(sqlStatementAcquire);
                }

            default:
                ChapterDownloadDao dao2 = (ChapterDownloadDao) this.owner;
                RoomDatabase roomDatabase2 = dao2.database;
                DeleteQuery deleteQuery2 = dao2.deleteByIdQuery;
                SupportSQLiteStatement sqlStatementAcquire2 = deleteQuery2.acquire();

                sqlStatementAcquire2.bindLong(1, id);

                try {
                    roomDatabase2.beginTransaction();

                    try {
                        sqlStatementAcquire2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    deleteQuery2.release(sqlStatementAcquire2);
                }
        }
    }
}
