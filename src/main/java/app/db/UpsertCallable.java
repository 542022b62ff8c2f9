/*
 * Writes one DownloadEntity through the ChapterDownloadDao inside a Room transaction, with kind
 * choosing the adapter. Kind 0 upserts through downloadUpsertAdapter, 1 passes the entity to
 * downloadChangeAdapter.handle, and any other value passes it to
 * downloadSecondChangeAdapter.handle. Every branch returns Unit.INSTANCE after the commit.
 */
package app.db;

import app.dao.ChapterDeleteDao;
import kotlin.Unit;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.downloads.DownloadEntity;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class UpsertCallable implements Callable {
    public final ChapterDownloadDao owner;
    public final DownloadEntity entity;
    public final int kind;

    public UpsertCallable(ChapterDownloadDao owner, DownloadEntity entity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        Object outerQuery;
        // The kind is fixed per instance; for example kind 2 and kind -1 both reach the default
        // branch.
        switch (this.kind) {
            case 0:
                ChapterDownloadDao dao = this.owner;
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // An insert that fails on the unique key becomes an update of the same row.
                    ((EntityUpsertionAdapter) dao.downloadUpsertAdapter).upsert(this.entity);
                    outerQuery = Unit.INSTANCE;
                    // Success is marked only after the adapter call returns, so a thrown exception
                    // leaves the transaction unmarked and rolled back.
                    roomDatabase.setTransactionSuccessful();
                    return outerQuery;
                } finally {
                    // The finally block closes the transaction on every path, committing only if
                    // it was marked successful.
                    roomDatabase.endTransaction();
                }
            case 1:
                ChapterDownloadDao dao2 = this.owner;
                RoomDatabase roomDatabase2 = dao2.database;
                roomDatabase2.beginTransaction();
                try {
                    dao2.downloadChangeAdapter.handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            default:
                ChapterDownloadDao dao3 = this.owner;
                RoomDatabase roomDatabase3 = dao3.database;
                roomDatabase3.beginTransaction();
                try {
                    // Same shape as case 1, but through the second change adapter.
                    dao3.downloadSecondChangeAdapter.handle(this.entity);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
