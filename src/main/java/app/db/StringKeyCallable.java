package app.db;

import java.util.concurrent.Callable;

import app.cache.dao.DeleteQuery;
import ru.zenvavo.client.db.LibDatabase_Impl;

/**
 * Runs a keyed DeleteQuery; kind 0 uses keyStatement, and any other value uses secondKeyStatement.
 */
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
                Dao dao2 = this.owner;
                w0.r_2 roomDatabase = (LibDatabase_Impl) dao2.database;
                F1.g_2 statement = (DeleteQuery) dao.keyStatement;
                // The statement is acquired before c() and released by i() only after j().
                B0.k_2 statement2 = statement.a();
                String key = this.key;
                // A null key takes the m(1) path instead of being passed to j(1, key).
                if (key == null) {
                    statement2.m(1);
                } else {
                    statement2.j(1, key);
                }
                // The outer finally always hands the statement back via i(); the inner one pairs
                // c() with j().
                try {
                    roomDatabase.c();
                    try {
                        statement2.b();
                        // o() is reached only if the statement ran without throwing.
                        roomDatabase.o();
                        return w6.w_2.a;
                    } finally {
                        roomDatabase.j();
                    }
                } finally {
                    statement.i(statement2);
                }
            default:
                Dao dao3 = this.owner;
                String str = this.key;
                F1.g_2 statement3 = (DeleteQuery) dao3.secondKeyStatement;
                w0.r_2 roomDatabase2 = (LibDatabase_Impl) dao3.database;
                B0.k_2 statement4 = statement3.a();
                // The same null handling applies to the second statement: null uses m(1), anything
                // else j(1, str).
                if (str == null) {
                    statement4.m(1);
                } else {
                    statement4.j(1, str);
                }
                try {
                    roomDatabase2.c();
                    try {
                        statement4.b();
                        roomDatabase2.o();
                        o = w6.w_2.a;
                    } finally {
                        roomDatabase2.j();
                    }
                    return o;
                } finally {
                    statement3.i(statement4);
                }
        }
    }
}
