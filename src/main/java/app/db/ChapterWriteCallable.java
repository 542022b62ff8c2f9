/*
 * Inserts or updates one chapter_download_queue row inside a transaction on the owner's database,
 * building a new adapter on each call.
 */
package app.db;

import androidx.room.RoomDatabase;
import app.chapter.ChapterRecord;
import app.download.dao.ChapterQueueInsertAdapter;
import app.download.dao.ChapterQueueUpdateAdapter;
import app.download.dao.RequestQueueInsertAdapter;
import app.download.dao.RequestQueueUpdateAdapter;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes a ChapterRecord to chapter_download_queue in a transaction: kind 1 inserts it with
 * ChapterQueueInsertAdapter, every other kind updates it with ChapterQueueUpdateAdapter.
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
        // The transaction begins before try, so the finally block always ends one that has
        // started.
        roomDatabase.beginTransaction();
        try {
            // Only kind 1 inserts; kind 0 and every other kind update.
            if (this.kind == 1) {
                new ChapterQueueInsertAdapter(roomDatabase, "chapter_download_queue").insert(this.entity);
            } else {
                new ChapterQueueUpdateAdapter(roomDatabase, "chapter_download_queue").handle(this.entity);
            }
            // If the adapter throws, this line is skipped, and endTransaction then rolls the write
            // back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
