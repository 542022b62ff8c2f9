/*
 * Executes one of the Dao's shared single-parameter statements inside a transaction, with the
 * stored key bound to its first placeholder, and returns Unit.INSTANCE. Kind 0 uses keyStatement,
 * and any other kind uses secondKeyStatement.
 */
package app.db;

import kotlin.Unit;


import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

import app.cache.dao.DeleteQuery;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class StringKeyCallable implements Callable {
    public final Dao owner;
    public final String key;
    public final int kind;

    public StringKeyCallable(Dao owner, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object call() {
        Object o;
        switch (this.kind) {
            case 0:
                Dao dao = this.owner;
                // Both locals refer to the same owner, so the statement and the database come from
                // one Dao.
                Dao dao2 = this.owner;
                RoomDatabase roomDatabase = dao2.database;
                SharedSQLiteStatement statement = (DeleteQuery) dao.keyStatement;
                SupportSQLiteStatement statement2 = statement.acquire();
                String key = this.key;
                // A null key is bound as SQL NULL through bindNull, and any other key is bound as
                // text; for example key "abc" fills placeholder 1 with abc.
                if (key == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(1, key);
                }
                try {
                    // The transaction is opened only after binding, and the statement is released
                    // in the outer finally once the transaction has ended.
                    roomDatabase.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Handing the statement back on every path lets later calls acquire the shared
                    // statement again.
                    statement.release(statement2);
                }
            // This branch mirrors kind 0 with secondKeyStatement, assigning the result before
            // leaving the transaction's finally block.
            default:
                Dao dao3 = this.owner;
                String str = this.key;
                SharedSQLiteStatement statement3 = (DeleteQuery) dao3.secondKeyStatement;
                RoomDatabase roomDatabase2 = dao3.database;
                SupportSQLiteStatement statement4 = statement3.acquire();
                if (str == null) {
                    statement4.bindNull(1);
                } else {
                    statement4.bindString(1, str);
                }
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement4.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        o = Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                    return o;
                } finally {
                    statement3.release(statement4);
                }
        }
    }
}
