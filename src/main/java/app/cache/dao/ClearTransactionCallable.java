/*
 * Runs a parameterless write statement owned by a FilterDao inside its own database transaction
 * and returns Unit. kind is fixed at construction and picks which SharedSQLiteStatement field of
 * the owner is used. Every branch keeps the same order: acquire the statement, begin the
 * transaction, execute it, mark success, end the transaction, then release the statement. Nothing
 * is bound before executing, so each call on an instance performs the same write.
 */
package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * call may run more than once, since kind and owner never change and each run acquires and
 * releases the statement afresh.
 */
public final class ClearTransactionCallable implements Callable {
    /**
     * 0 selects sourceDao, 1 tagDao, 2 serverDao and 3 userDao; any other value, negative ones
     * included, falls to siteDao.
     */
    public final int kind;
    public final FilterDao owner;

    public ClearTransactionCallable(FilterDao filterDao, int i10) {
        this.kind = i10;
        this.owner = filterDao;
    }

    @Override
    public final Object call() {
        switch (this.kind) {

            case 0:
                FilterDao dao = this.owner;
                SharedSQLiteStatement preferenceProperty = dao.sourceDao;
                RoomDatabase database = dao.database;
                // acquire hands out the shared compiled statement; the outer finally releases it
                // even when the transaction code throws, so later callers can acquire it again.
                SupportSQLiteStatement sqlStatementAcquire = preferenceProperty.acquire();

                try {
                    // The transaction begins inside the outer try, so a failure here still
                    // releases the statement.
                    database.beginTransaction();

                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        // Reached only when executeUpdateDelete returns normally; without this
                        // mark, endTransaction rolls the change back.
                        database.setTransactionSuccessful();
                    } finally {
                        // Must run on every path, or the transaction would stay open on the
                        // calling thread.
                        database.endTransaction();
                    }
                } finally {
                    preferenceProperty.release(sqlStatementAcquire);
                }

                return Unit.INSTANCE;

            // Same sequence as case 0, run on tagDao.
            case 1:
                FilterDao dao2 = this.owner;
                RoomDatabase database2 = dao2.database;
                SharedSQLiteStatement preferenceProperty2 = dao2.tagDao;
                SupportSQLiteStatement sqlStatementAcquire2 = preferenceProperty2.acquire();

                try {
                    database2.beginTransaction();

                    try {
                        sqlStatementAcquire2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    preferenceProperty2.release(sqlStatementAcquire2);
                }

                return Unit.INSTANCE;

            // Same sequence, run on serverDao.
            case 2:
                FilterDao dao3 = this.owner;
                SharedSQLiteStatement preferenceProperty3 = dao3.serverDao;
                RoomDatabase database3 = dao3.database;
                SupportSQLiteStatement sqlStatementAcquire3 = preferenceProperty3.acquire();

                try {
                    database3.beginTransaction();

                    try {
                        sqlStatementAcquire3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                } finally {
                    preferenceProperty3.release(sqlStatementAcquire3);
                }

                return Unit.INSTANCE;

            // Same sequence, run on userDao.
            case 3:
                FilterDao dao4 = this.owner;
                RoomDatabase database4 = dao4.database;
                SharedSQLiteStatement preferenceProperty4 = dao4.userDao;
                SupportSQLiteStatement sqlStatementAcquire4 = preferenceProperty4.acquire();

                try {
                    database4.beginTransaction();

                    try {
                        sqlStatementAcquire4.executeUpdateDelete();
                        database4.setTransactionSuccessful();
                    } finally {
                        database4.endTransaction();
                    }
                } finally {
                    preferenceProperty4.release(sqlStatementAcquire4);
                }

                return Unit.INSTANCE;

            // Any kind outside 0 to 3 runs siteDao.
            default:
                FilterDao dao5 = this.owner;
                RoomDatabase database5 = dao5.database;
                SharedSQLiteStatement preferenceProperty5 = dao5.siteDao;
                SupportSQLiteStatement sqlStatementAcquire5 = preferenceProperty5.acquire();

                try {
                    database5.beginTransaction();

                    try {
                        sqlStatementAcquire5.executeUpdateDelete();
                        database5.setTransactionSuccessful();
                    } finally {
                        database5.endTransaction();
                    }
                } finally {
                    preferenceProperty5.release(sqlStatementAcquire5);
                }

                return Unit.INSTANCE;
        }
    }
}
