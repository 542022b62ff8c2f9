package app.db;

import androidx.room.RoomDatabase;
import app.chapter.DefaultChapterRecord;
import app.download.dao.ChapterQueueInsertAdapter;
import app.download.dao.ChapterQueueUpdateAdapter;
import app.download.dao.RequestQueueInsertAdapter;
import app.download.dao.RequestQueueUpdateAdapter;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes a DefaultChapterRecord (a manga download request) to manga_download_queue in a
 * transaction: kind 0 inserts it with RequestQueueInsertAdapter, every other kind updates it with
 * RequestQueueUpdateAdapter (as EntityDeleteCallable does for the book queue).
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
                new RequestQueueInsertAdapter(roomDatabase, "manga_download_queue").insert(this.entity);
            } else {
                new RequestQueueUpdateAdapter(roomDatabase, "manga_download_queue").handle(this.entity);
            }
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
