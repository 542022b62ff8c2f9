/*
 * Writes one VolumeDraft on the Dao's Room database inside a transaction. Kind 0 inserts it
 * through draftInsertAdapter, and any other kind passes it to draftChangeAdapter.handle.
 */
package app.db;

import app.dao.ChapterWriteDao;
import app.dao.ChapterDeleteDao;
import kotlin.Unit;


import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

import app.volumes.VolumeDraft;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class EntityDeleteCallable implements Callable {
    public final Dao owner;
    public final VolumeDraft entity;
    public final int kind;

    public EntityDeleteCallable(Dao owner, VolumeDraft entity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        Object o;
        // The result is always Unit.INSTANCE, set before any database work starts.
        o = Unit.INSTANCE;
        // The kind is fixed at construction, so each instance always takes the same branch, and
        // every value other than 0 reaches the change adapter.
        switch (this.kind) {
            case 0:
                Dao dao = this.owner;
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    ((androidx.room.EntityInsertionAdapter) dao.draftInsertAdapter).insert(this.entity);
                    // Success is marked only after the adapter returns, so a failing insert or
                    // change leaves the transaction to roll back in the finally block.
                    roomDatabase.setTransactionSuccessful();
                    return o;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                Dao dao2 = this.owner;
                RoomDatabase roomDatabase2 = dao2.database;
                roomDatabase2.beginTransaction();
                try {
                    ((androidx.room.EntityDeletionOrUpdateAdapter) dao2.draftChangeAdapter).handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return o;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
