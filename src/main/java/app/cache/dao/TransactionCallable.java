package app.cache.dao;

import B0.k_2;
import F1.g_2;
import w0.r_2;
import w6.w_2;

import java.util.concurrent.Callable;

public final class TransactionCallable implements Callable {
    public final int kind;
    public final SyncDao owner;

    public TransactionCallable(SyncDao syncDao, int i10) {
        this.kind = i10;
        this.owner = syncDao;
    }

    @Override
    public final Object call() {
        // Kind picks the statement holder: 0 tagDao, 1 serverDao, 2 userDao, anything else
        // siteDao. The four branches are otherwise identical.
        switch (this.kind) {

            case 0:
                SyncDao syncDao = this.owner;
                r_2 database = syncDao.database;
                g_2 tagDao = syncDao.tagDao;
                k_2 stmt = tagDao.a();

                try {
                    database.c();

                    // o() is reached only when b() returns normally; j() in the inner finally runs
                    // either way, before the holder's i() in the outer one.
                    try {
                        stmt.b();
                        database.o();
                    } finally {
                        database.j();
                    }
                } finally {
                    // Runs last, and also when c() or b() throws, so every statement taken from
                    // a() is passed back to i() of the same holder.
                    tagDao.i(stmt);
                }

                return w_2.a;

            case 1:
                SyncDao syncDao4 = this.owner;
                r_2 database3 = syncDao4.database;
                g_2 serverDao = syncDao4.serverDao;
                k_2 stmt3 = serverDao.a();

                try {
                    database3.c();

                    try {
                        stmt3.b();
                        database3.o();
                    } finally {
                        database3.j();
                    }
                } finally {
                    serverDao.i(stmt3);
                }

                return w_2.a;

            case 2:
                SyncDao syncDao3 = this.owner;
                g_2 userDao = syncDao3.userDao;
                r_2 database2 = syncDao3.database;
                k_2 stmt2 = userDao.a();

                try {
                    database2.c();

                    try {
                        stmt2.b();
                        database2.o();
                    } finally {
                        database2.j();
                    }
                } finally {
                    userDao.i(stmt2);
                }

                return w_2.a;

            default:
                SyncDao syncDao2 = this.owner;
                r_2 database1 = syncDao2.database;
                g_2 siteDao = syncDao2.siteDao;
                k_2 stmt1 = siteDao.a();

                try {
                    database1.c();

                    try {
                        stmt1.b();
                        database1.o();
                    } finally {
                        database1.j();
                    }
                } finally {
                    siteDao.i(stmt1);
                }

                return w_2.a;
        }
    }
}
