/*
 * Runs a single Title write through the owner Dao inside a database transaction and returns Unit,
 * committing only when the write returns normally.
 */
package app.cache.dao;

import app.dao.ChapterWriteDao;
import app.models.Title;

import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class WriteCallable implements Callable {
    public final int kind;
    public final Dao owner;
    /**
     * Fixed at construction and passed unchanged to whichever write kind selects.
     */
    public final Title entity;

    public WriteCallable(Dao dao, Title title, int i10) {
        this.kind = i10;
        this.owner = dao;
        this.entity = title;
    }

    @Override
    public final Object call() {
        // kind 0 and the default both call handle() of ChapterWriteDao, but on different fields,
        // chapterWriteDao and chapterWriteDao2; kind 1 calls insert().
        switch (this.kind) {

            case 0:
                Dao dao = this.owner;
                RoomDatabase database = dao.database;

                // Begun before the try, so endTransaction runs only for a transaction that
                // actually started.
                database.beginTransaction();

                try {
                    dao.chapterWriteDao.handle(this.entity);
                    // If handle throws, this mark is skipped, and endTransaction rolls the write
                    // back before the exception reaches the caller.
                    database.setTransactionSuccessful();
                    // Returning inside the try still runs the finally, which commits after the
                    // result is fixed.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }

            case 1:
                Dao dao2 = this.owner;
                RoomDatabase database2 = dao2.database;

                database2.beginTransaction();

                try {
                    dao2.chapterDeleteDao.insert(this.entity);
                    database2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                }

            // Every kind other than 0 and 1, negative values included, lands here.
            default:
                Dao dao3 = this.owner;
                RoomDatabase database3 = dao3.database;

                database3.beginTransaction();

                try {
                    dao3.chapterWriteDao2.handle(this.entity);
                    database3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database3.endTransaction();
                }
        }
    }
}
