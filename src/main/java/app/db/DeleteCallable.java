/*
 * Runs one of the Dao's shared delete statements, with no bound arguments, inside a transaction:
 * kind 0 uses clearStatement and any other kind uses secondClearStatement. The statement is
 * acquired from the shared wrapper before the transaction begins and handed back after it ends,
 * whether or not the update succeeded.
 */
package app.db;

import kotlin.Unit;


import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

import app.cache.dao.DeleteQuery;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class DeleteCallable implements Callable {
    public final Dao owner;
    public final int kind;

    public DeleteCallable(Dao owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        Object o;
        // The result is Unit.INSTANCE on success, however many rows were affected.
        o = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Dao dao = this.owner;
                RoomDatabase roomDatabase = dao.database;
                SharedSQLiteStatement statement = (DeleteQuery) dao.clearStatement;
                SupportSQLiteStatement statement2 = statement.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The affected row count returned here is discarded.
                        statement2.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return o;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the statement even when the
                    // transaction or the update throws, so the shared statement can be acquired
                    // again.
                    statement.release(statement2);
                }
            default:
                Dao dao2 = this.owner;
                SharedSQLiteStatement statement3 = (DeleteQuery) dao2.secondClearStatement;
                RoomDatabase roomDatabase2 = dao2.database;
                SupportSQLiteStatement statement4 = statement3.acquire();
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement4.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return o;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    statement3.release(statement4);
                }
        }
    }
}
