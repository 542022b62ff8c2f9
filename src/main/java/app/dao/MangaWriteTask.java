/*
 * Writes one NovelItem through a helper DAO held by a MangaHistoryDao, inside a transaction on
 * that DAO's primary database, and returns Kotlin's Unit.
 */
package app.dao;

import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import kotlin.Unit;

import app.content.NovelItem;

public final class MangaWriteTask implements Callable {
    public final NovelItem entity;
    public final int operation;
    public final MangaHistoryDao mangaDao;

    public MangaWriteTask(MangaHistoryDao mangaDao, NovelItem arg, int arg2) {
        this.operation = arg2;
        this.entity = arg;
        this.mangaDao = mangaDao;
    }

    @Override
    public final Object call() {
        LibDatabase_Impl __db;
        MangaHistoryDao that;
        switch (operation) {

            // Every operation except 0 inserts through the secondary field as a ChapterDeleteDao;
            // operation 0 passes the item to handle() on tertiary as a ChapterWriteDao.
            default : {
                that = mangaDao;
                __db = (LibDatabase_Impl) that.primary;
                __db.beginTransaction();
                try {
                    ((ChapterDeleteDao) that.secondary).insert(entity);
                    // If the helper throws, this line is skipped and endTransaction() rolls the
                    // write back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    __db.endTransaction();
                }
            }
            case 0: {
                that = mangaDao;
                __db = (LibDatabase_Impl) that.primary;
                __db.beginTransaction();
                try {
                    ((ChapterWriteDao) that.tertiary).handle(entity);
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
