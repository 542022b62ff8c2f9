package app.cache.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class ClearTransactionCallable implements Callable {
    public final int kind;
    public final FilterDao owner;

    public ClearTransactionCallable(FilterDao filterDao, int i10) {
        this.kind = i10;
        this.owner = filterDao;
    }

    @Override
    public final Object call() {
        // Kind picks the statement holder: 0 sourceDao, 1 tagDao, 2 serverDao, 3 userDao, anything
        // else siteDao. tagDao is kind 0 in TransactionCallable but kind 1 here.
        switch (this.kind) {

            case 0:
                FilterDao dao = this.owner;
                SharedSQLiteStatement preferenceProperty = dao.sourceDao;
                RoomDatabase database = dao.database;
                // a() is called before the try, so if it throws, neither c() nor i() runs.
                B0.k_2 sqlStatementAcquire = preferenceProperty.a();

                try {
                    database.c();

                    // o() is skipped if b() throws; j() still runs in the inner finally, before
                    // i() in the outer one.
                    try {
                        sqlStatementAcquire.b();
                        database.o();
                    } finally {
                        database.j();
                    }
                } finally {
                    // Runs even when c() or b() throws, so the statement from a() always goes back
                    // to the holder it came from.
                    preferenceProperty.i(sqlStatementAcquire);
                }

                return Unit.INSTANCE;

            case 1:
                FilterDao dao2 = this.owner;
                RoomDatabase database2 = dao2.database;
                SharedSQLiteStatement preferenceProperty2 = dao2.tagDao;
                B0.k_2 sqlStatementAcquire2 = preferenceProperty2.a();

                try {
                    database2.c();

                    try {
                        sqlStatementAcquire2.b();
                        database2.o();
                    } finally {
                        database2.j();
                    }
                } finally {
                    preferenceProperty2.i(sqlStatementAcquire2);
                }

                return Unit.INSTANCE;

            case 2:
                FilterDao dao3 = this.owner;
                SharedSQLiteStatement preferenceProperty3 = dao3.serverDao;
                RoomDatabase database3 = dao3.database;
                B0.k_2 sqlStatementAcquire3 = preferenceProperty3.a();

                try {
                    database3.c();

                    try {
                        sqlStatementAcquire3.b();
                        database3.o();
                    } finally {
                        database3.j();
                    }
                } finally {
                    preferenceProperty3.i(sqlStatementAcquire3);
                }

                return Unit.INSTANCE;

            case 3:
                FilterDao dao4 = this.owner;
                RoomDatabase database4 = dao4.database;
                SharedSQLiteStatement preferenceProperty4 = dao4.userDao;
                B0.k_2 sqlStatementAcquire4 = preferenceProperty4.a();

                try {
                    database4.c();

                    try {
                        sqlStatementAcquire4.b();
                        database4.o();
                    } finally {
                        database4.j();
                    }
                } finally {
                    preferenceProperty4.i(sqlStatementAcquire4);
                }

                return Unit.INSTANCE;

            // Kind 4 and above, and negatives, land here.
            default:
                FilterDao dao5 = this.owner;
                RoomDatabase database5 = dao5.database;
                SharedSQLiteStatement preferenceProperty5 = dao5.siteDao;
                B0.k_2 sqlStatementAcquire5 = preferenceProperty5.a();

                try {
                    database5.c();

                    try {
                        sqlStatementAcquire5.b();
                        database5.o();
                    } finally {
                        database5.j();
                    }
                } finally {
                    preferenceProperty5.i(sqlStatementAcquire5);
                }

                return Unit.INSTANCE;
        }
    }
}
