/*
 * Carries out the DownloadQueue operations for book volumes against LibDatabase's first DAO,
 * fetched anew in every method from the inherited database field. Each write wraps the DAO in a
 * callable and runs it through Room's withTransaction or AppUtils.executeInTransaction, then turns
 * any finished result into Unit while passing COROUTINE_SUSPENDED up unchanged. findByKey and
 * deleteByKey instead bind a slug into a one-parameter SELECT and return whatever
 * AppUtils.executeWithCancellation yields. Incoming entities are cast to VolumeEntry or
 * VolumeDraft, so other subtypes fail with ClassCastException.
 */
package app.download.dao;

import android.os.CancellationSignal;

import app.db.BookQueryCallable;
import app.db.CallbackDispatcher;
import app.db.Dao;
import app.db.DatabaseWriteCallable;
import app.db.DelegateLambda;
import app.db.EntityDeleteCallable;
import app.download.DownloadStartJob;
import app.download.DownloadEntity;
import app.download.DownloadRequest;
import app.stats2.ResetSyncDataJob;
import app.util7.AppUtils;
import app.volumes.VolumeDraft;
import app.volumes.VolumeEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.zenvavo.client.db.LibDatabase;
import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomSQLiteQuery;

public final class BookDownloadDao extends DownloadQueue {

    @Override
    public final Object loadStatus(Continuation continuation) {
        Dao dao = database.getFirstDao();
        // Calling getClass() on a null DAO throws NullPointerException here, before any callable
        // or transaction is created.
        dao.getClass();
        CallbackDispatcher callback = new CallbackDispatcher(0, dao);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao.database, callback, continuation);
        // COROUTINE_SUSPENDED must go back as is so that the caller suspends too; any other value
        // is dropped and replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }

    @Override
    public final Object saveItem(DownloadEntity chapterEntity, Continuation continuation) {
        // The cast throws ClassCastException for any DownloadEntity that is not a VolumeEntry.
        VolumeEntry volumeEntry = (VolumeEntry) chapterEntity;
        Dao dao = database.getFirstDao();
        dao.getClass();
        // saveItem and updateItem build the same callable and differ only in the int they pass: 1
        // here, 2 in updateItem.
        DatabaseWriteCallable callable = new DatabaseWriteCallable(dao, volumeEntry, 1);
        Object result = AppUtils.executeInTransaction(dao.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object updateQueueEntry(DownloadRequest volumeDraft, Continuation continuation) {
        // The cast still checks for VolumeDraft even though the result is held as DownloadRequest;
        // a null draft passes the cast and then throws at draft.slug.
        DownloadRequest draft = (VolumeDraft) volumeDraft;
        Dao dao = database.getFirstDao();
        String slug = draft.slug;
        dao.getClass();
        // Only the slug reaches this lambda, not the draft; app.db.DelegateLambda is a different
        // class from the app.dao.DelegateLambda used in observeItems.
        DelegateLambda callable = new app.db.DelegateLambda(dao, 0, slug);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object findByKey(String slug, Continuation continuation) {
        Dao dao = database.getFirstDao();
        dao.getClass();
        // acquire sizes the query for one ? argument, which SQLite binds at index 1. Rows come
        // back in writeTime order, with ties broken by itemNumber.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM book_chapter_download_queue WHERE rootSlug = ? ORDER BY writeTime, itemNumber", 1);
        // A null slug takes its own branch instead of being passed to bindString.
        if (slug == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, slug);
        }
        // Each call creates its own CancellationSignal, so no signal is shared between queries.
        CancellationSignal cancellationSignal = new CancellationSignal();
        BookQueryCallable callable = new BookQueryCallable(dao, query, 2);
        // Unlike the write methods, this returns the helper's result unchanged, so the caller
        // receives whatever the callable produced, or COROUTINE_SUSPENDED.
        return AppUtils.executeWithCancellation(dao.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object observeItem(DownloadRequest volumeDraft, Continuation continuation) {
        VolumeDraft draft = (VolumeDraft) volumeDraft;
        Dao dao = database.getFirstDao();
        dao.getClass();
        // observeItem and saveQueueEntry wrap the same draft in an EntityDeleteCallable and differ
        // only in the int: 0 here, 1 in saveQueueEntry.
        EntityDeleteCallable callable = new EntityDeleteCallable(dao, draft, 0);
        Object result = AppUtils.executeInTransaction(dao.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object deleteByKey(String slug, Continuation continuation) {
        Dao dao = database.getFirstDao();
        dao.getClass();
        // Selects book_download_queue rows whose slugUrl equals the slug; the callable gets 1 here
        // and 2 in findByKey.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM book_download_queue WHERE slugUrl = ?", 1);
        if (slug == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, slug);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        BookQueryCallable callable = new BookQueryCallable(dao, query, 1);
        return AppUtils.executeWithCancellation(dao.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object updateItem(DownloadEntity chapterEntity, Continuation continuation) {
        VolumeEntry volumeEntry = (VolumeEntry) chapterEntity;
        Dao dao = database.getFirstDao();
        dao.getClass();
        DatabaseWriteCallable callable = new DatabaseWriteCallable(dao, volumeEntry, 2);
        Object result = AppUtils.executeInTransaction(dao.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object saveQueueEntry(DownloadRequest volumeDraft, Continuation continuation) {
        VolumeDraft draft = (VolumeDraft) volumeDraft;
        Dao dao = database.getFirstDao();
        dao.getClass();
        EntityDeleteCallable callable = new EntityDeleteCallable(dao, draft, 1);
        Object result = AppUtils.executeInTransaction(dao.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object observeItems(List list, Continuation continuation) {
        Dao dao = database.getFirstDao();
        dao.getClass();
        // Fully qualified because this is app.dao.DelegateLambda, not the imported
        // app.db.DelegateLambda; it receives the whole list together with the int 28.
        app.dao.DelegateLambda callable = new app.dao.DelegateLambda(dao, 28, list);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao.database, callable, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }

    /**
     * The database goes to DownloadQueue; each method looks up its DAO from it on every call, and
     * no DAO is kept here.
     */
    public BookDownloadDao(LibDatabase database) {
        super(database);
    }
}
