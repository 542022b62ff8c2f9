package app.dao;

import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import w6.Unit;

import app.content.ComicItem;

/**
 * Runs one write for a ComicItem: operation 0 goes to the extra adapter, any other value to the
 * insert adapter.
 */
public final class TransactionalWriteTask implements Callable {
    public final int operation;
    public final ChapterWriteDao historyDao;
    public final ComicItem entity;

    public TransactionalWriteTask(ChapterWriteDao historyDao, ComicItem arg, int operation) {
        this.operation = operation;
        this.historyDao = historyDao;
        this.entity = arg;
    }

    @Override
    public final Object call() {
        LibDatabase_Impl __db;
        ChapterWriteDao __this;
        switch (operation) {
            case 0: {
                __this = this.historyDao;
                __db = (LibDatabase_Impl) __this.store;
                __db.c();
                // __db.j() sits in finally, so it runs whether the adapter returns or throws.
                // __db.o() is reached only after a successful call.
                try {
                    ((HistoryUpdateAdapter) __this.extra).handle(this.entity);
                    __db.o();
                    return Unit.INSTANCE;
                }
                finally {
                    __db.j();
                }
            }
            default: {
                __this = this.historyDao;
                __db = (LibDatabase_Impl) __this.store;
                __db.c();
                try {
                    ((HistoryInsertAdapter) __this.insertAdapter).insert(this.entity);
                    __db.o();
                    return Unit.INSTANCE;
                }
                finally {
                    __db.j();
                }
            }
        }
    }
}
