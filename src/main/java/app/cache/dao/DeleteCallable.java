package app.cache.dao;

import app.db.ChapterDownloadDao;

import androidx.sqlite.db.SupportSQLiteStatement;
import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final int id;

    /**
     * Parameter order is (id, kind, owner); owner must be a Dao for kind 0 and a
     * ChapterDownloadDao otherwise, or the cast in call() throws ClassCastException.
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
                RoomDatabase roomDatabase = ((LibDatabase_Impl) dao.database);
                DeleteQuery deleteQuery = ((DeleteQuery) dao.deleteQuery);
                SupportSQLiteStatement sqlStatementAcquire = deleteQuery.a();

                // Only position 1 is bound, so the statement in deleteQuery must have exactly one
                // placeholder.
                sqlStatementAcquire.Q(1, id);

                try {
                    roomDatabase.c();

                    try {
                        sqlStatementAcquire.b();
                        roomDatabase.o();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    // The statement goes back to deleteQuery's i() after j(), whether the delete
                    // succeeded or threw.
                    deleteQuery.i(sqlStatementAcquire);
                }

            default:
                ChapterDownloadDao dao2 = (ChapterDownloadDao) this.owner;
                RoomDatabase roomDatabase2 = ((LibDatabase_Impl) dao2.database);
                DeleteQuery deleteQuery2 = (DeleteQuery) dao2.deleteByIdQuery;
                SupportSQLiteStatement sqlStatementAcquire2 = deleteQuery2.a();

                sqlStatementAcquire2.Q(1, id);

                try {
                    roomDatabase2.c();

                    try {
                        sqlStatementAcquire2.b();
                        roomDatabase2.o();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase2.j();
                    }
                } finally {
                    deleteQuery2.i(sqlStatementAcquire2);
                }
        }
    }
}
