/*
 * Writes one ComicItem in a transaction on a ComponentContainer's store database and returns
 * Kotlin's Unit.
 */
package app.dao;

import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import kotlin.Unit;

import app.content.ComicItem;

public final class TransactionalWriteTask implements Callable {
    public final int operation;
    public final ComponentContainer historyDao;
    public final ComicItem entity;

    public TransactionalWriteTask(ComponentContainer historyDao, ComicItem arg, int operation) {
        this.operation = operation;
        this.historyDao = historyDao;
        this.entity = arg;
    }

    @Override
    public final Object call() {
        LibDatabase_Impl __db;
        ComponentContainer __this;
        switch (operation) {
            // Operation 0 calls handle() on the extra field as a ChapterWriteDao; every other
            // value inserts through slot as a ChapterDeleteDao. Either cast throws inside the
            // transaction, so nothing is committed.
            case 0: {
                __this = this.historyDao;
                __db = (LibDatabase_Impl) __this.store;
                __db.beginTransaction();
                try {
                    ((ChapterWriteDao) __this.extra).handle(this.entity);
                    // Marking success before endTransaction() is what commits; an exception from
                    // the DAO skips it and rolls the write back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    __db.endTransaction();
                }
            }
            default: {
                __this = this.historyDao;
                __db = (LibDatabase_Impl) __this.store;
                __db.beginTransaction();
                try {
                    ((ChapterDeleteDao) __this.slot).insert(this.entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    __db.endTransaction();
                }
            }
        }
    }
}
