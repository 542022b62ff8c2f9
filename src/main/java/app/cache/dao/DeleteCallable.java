package app.cache.dao;

import app.db.ChapterDownloadDao;

import B0.k_2;

import ru.zenvavo.client.db.LibDatabase_Impl;

import w0.r_2;
import w6.w_2;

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
                r_2 roomDatabase = ((LibDatabase_Impl) dao.database);
                DeleteQuery deleteQuery = ((DeleteQuery) dao.deleteQuery);
                k_2 sqlStatementAcquire = deleteQuery.a();

                // Only position 1 is bound, so the statement in deleteQuery must have exactly one
                // placeholder.
                sqlStatementAcquire.Q(1, id);

                try {
                    roomDatabase.c();

                    try {
                        sqlStatementAcquire.b();
                        roomDatabase.o();
                        return w_2.a;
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
                r_2 roomDatabase2 = ((LibDatabase_Impl) dao2.database);
                DeleteQuery deleteQuery2 = (DeleteQuery) dao2.deleteByIdQuery;
                k_2 sqlStatementAcquire2 = deleteQuery2.a();

                sqlStatementAcquire2.Q(1, id);

                try {
                    roomDatabase2.c();

                    try {
                        sqlStatementAcquire2.b();
                        roomDatabase2.o();
                        return w_2.a;
                    } finally {
                        roomDatabase2.j();
                    }
                } finally {
                    deleteQuery2.i(sqlStatementAcquire2);
                }
        }
    }
}
