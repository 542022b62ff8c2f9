/*
 * Runs one of four parameterless write statements held by a SyncDao, each in its own transaction,
 * and returns Unit. kind 0 uses tagDao, 1 serverDao, 2 userDao, and any other value siteDao. Each
 * branch acquires the statement, opens the transaction inside a try, executes, marks success and
 * ends the transaction, then releases the statement in the outer finally.
 */
package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Holds no state beyond kind and owner, so repeated calls repeat the same write.
 */
public final class TransactionCallable implements Callable {
    public final int kind;
    public final SyncDao owner;

    public TransactionCallable(SyncDao syncDao, int i10) {
        this.kind = i10;
        this.owner = syncDao;
    }

    @Override
    public final Object call() {
        switch (this.kind) {

            case 0:
                SyncDao syncDao = this.owner;
                RoomDatabase database = syncDao.database;
                SharedSQLiteStatement tagDao = syncDao.tagDao;
                // The statement is shared through the SharedSQLiteStatement; releasing it in the
                // outer finally keeps it available after a failed run.
                SupportSQLiteStatement stmt = tagDao.acquire();

                try {
                    // Begun inside the try, so a failure to start still releases the statement.
                    database.beginTransaction();

                    try {
                        stmt.executeUpdateDelete();
                        // Skipped if executeUpdateDelete throws, so endTransaction then rolls the
                        // change back and the exception reaches the caller.
                        database.setTransactionSuccessful();
                    } finally {
                        // Runs on both paths; leaving it out would keep the transaction open on
                        // this thread.
                        database.endTransaction();
                    }
                } finally {
                    tagDao.release(stmt);
                }

                return Unit.INSTANCE;

            // Same order as case 0, on serverDao.
            case 1:
                SyncDao syncDao4 = this.owner;
                RoomDatabase database3 = syncDao4.database;
                SharedSQLiteStatement serverDao = syncDao4.serverDao;
                SupportSQLiteStatement stmt3 = serverDao.acquire();

                try {
                    database3.beginTransaction();

                    try {
                        stmt3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                } finally {
                    serverDao.release(stmt3);
                }

                return Unit.INSTANCE;

            // Same order, on userDao.
            case 2:
                SyncDao syncDao3 = this.owner;
                SharedSQLiteStatement userDao = syncDao3.userDao;
                RoomDatabase database2 = syncDao3.database;
                SupportSQLiteStatement stmt2 = userDao.acquire();

                try {
                    database2.beginTransaction();

                    try {
                        stmt2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    userDao.release(stmt2);
                }

                return Unit.INSTANCE;

            // Any kind outside 0 to 2 runs siteDao.
            default:
                SyncDao syncDao2 = this.owner;
                RoomDatabase database1 = syncDao2.database;
                SharedSQLiteStatement siteDao = syncDao2.siteDao;
                SupportSQLiteStatement stmt1 = siteDao.acquire();

                try {
                    database1.beginTransaction();

                    try {
                        stmt1.executeUpdateDelete();
                        database1.setTransactionSuccessful();
                    } finally {
                        database1.endTransaction();
                    }
                } finally {
                    siteDao.release(stmt1);
                }

                return Unit.INSTANCE;
        }
    }
}
