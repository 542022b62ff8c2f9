package app.db;

import androidx.room.RoomDatabase;
import app.chapter.DefaultChapterRecord;
import app.dao.ChapterDeleteDao;
import app.dao.ChapterWriteDao;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes a DefaultChapterRecord (a manga download request) to manga_download_queue in a
 * transaction: kind 0 inserts it with Dao2.draftInsertAdapter, every other kind updates it with
 * Dao2.draftChangeAdapter (as EntityDeleteCallable does for the book queue).
 */
public final class ChapterDeleteCallable implements Callable {
    public final Dao2 owner;
    public final DefaultChapterRecord entity;
    public final int kind;

    public ChapterDeleteCallable(Dao2 owner, DefaultChapterRecord entity, int kind) {
        this.owner = owner;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            if (this.kind == 0) {
                ((ChapterDeleteDao) this.owner.draftInsertAdapter).insert(this.entity);
            } else {
                ((ChapterWriteDao) this.owner.draftChangeAdapter).handle(this.entity);
            }
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
