/*
 * Performs one write of a VolumeEntry on the Dao's Room database inside its own transaction, with
 * kind choosing the adapter. Kind 0 inserts through entryInsertAdapter, 1 hands the entry to
 * entryChangeAdapter, and any other value hands it to entrySecondChangeAdapter. Each branch
 * returns Unit.INSTANCE once the write is committed.
 */
package app.db;

import app.dao.ChapterWriteDao;
import app.dao.ChapterDeleteDao;
import kotlin.Unit;


import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

import app.volumes.VolumeEntry;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class DatabaseWriteCallable implements Callable {
    public final Dao owner;
    public final VolumeEntry entity;
    public final int kind;

    public DatabaseWriteCallable(Dao owner, VolumeEntry entity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        Object o;
        // Kind is fixed at construction, so one instance always performs the same write; for
        // example kind 5 falls to the default branch.
        switch (this.kind) {
            case 0:
                Dao dao = this.owner;
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    ((androidx.room.EntityInsertionAdapter) dao.entryInsertAdapter).insert(this.entity);
                    // Success is marked only after the adapter call, so an exception from it
                    // leaves the transaction unmarked and it is rolled back.
                    roomDatabase.setTransactionSuccessful();
                    o = Unit.INSTANCE;
                } finally {
                    // This runs on every path, so the transaction is always closed, and it commits
                    // only when it was marked successful.
                    roomDatabase.endTransaction();
                }
                return o;
            case 1:
                Dao dao2 = this.owner;
                RoomDatabase roomDatabase2 = dao2.database;
                roomDatabase2.beginTransaction();
                try {
                    ((androidx.room.EntityDeletionOrUpdateAdapter) dao2.entryChangeAdapter).handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    o = Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
                return o;
            default:
                Dao dao3 = this.owner;
                RoomDatabase roomDatabase3 = dao3.database;
                roomDatabase3.beginTransaction();
                try {
                    ((androidx.room.EntityDeletionOrUpdateAdapter) dao3.entrySecondChangeAdapter).handle(this.entity);
                    roomDatabase3.setTransactionSuccessful();
                    o = Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
                return o;
        }
    }
}
