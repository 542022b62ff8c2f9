package app.db;

import androidx.room.RoomDatabase;
import app.chapter.ChapterRecord;
import app.dao.ChapterDeleteDao;
import app.dao.ChapterWriteDao;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes a ChapterRecord to chapter_download_queue in a transaction: kind 1 inserts it with
 * Dao2.entryInsertAdapter, every other kind updates it with Dao2.entryChangeAdapter.
 */
public final class ChapterWriteCallable implements Callable {
    public final Dao2 owner;
    public final ChapterRecord entity;
    public final int kind;

    public ChapterWriteCallable(Dao2 owner, ChapterRecord entity, int kind) {
        this.owner = owner;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            if (this.kind == 1) {
                ((ChapterDeleteDao) this.owner.entryInsertAdapter).insert(this.entity);
            } else {
                ((ChapterWriteDao) this.owner.entryChangeAdapter).handle(this.entity);
            }
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
