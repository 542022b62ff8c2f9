package app.db;

import java.util.concurrent.Callable;

import app.cache.dao.DeleteQuery;
import ru.zenvavo.client.db.LibDatabase_Impl;

/**
 * Runs a parameterless DeleteQuery; kind 0 uses clearStatement, and any other value uses
 * secondClearStatement.
 */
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
        o = w6.w_2.a;
        switch (this.kind) {
            case 0:
                Dao dao = this.owner;
                w0.r_2 roomDatabase = (LibDatabase_Impl) dao.database;
                F1.g_2 statement = (DeleteQuery) dao.clearStatement;
                // The statement is taken before c(), so i() must release it even if c() throws.
                B0.k_2 statement2 = statement.a();
                // Nesting order matters: j() ends the transaction before i() returns the
                // statement.
                try {
                    roomDatabase.c();
                    try {
                        statement2.b();
                        // o() runs only when the statement finished without throwing.
                        roomDatabase.o();
                        return o;
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    statement.i(statement2);
                }
            default:
                Dao dao2 = this.owner;
                F1.g_2 statement3 = (DeleteQuery) dao2.secondClearStatement;
                w0.r_2 roomDatabase2 = (LibDatabase_Impl) dao2.database;
                B0.k_2 statement4 = statement3.a();
                try {
                    roomDatabase2.c();
                    try {
                        statement4.b();
                        roomDatabase2.o();
                        return o;
                    } finally {
                        roomDatabase2.j();
                    }
                } finally {
                    statement3.i(statement4);
                }
        }
    }
}
