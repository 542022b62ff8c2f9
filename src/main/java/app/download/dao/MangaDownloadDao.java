/*
 * Carries out the DownloadQueue operations for manga chapters, using the Dao2 that LibDatabase's
 * getSeventhDao returns on each call. Writes wrap dao2 in a chapter callable and run it through
 * Room's withTransaction or AppUtils.executeInTransaction, then report Unit unless the transaction
 * suspended, in which case COROUTINE_SUSPENDED is passed up. findByKey and deleteByKey bind a slug
 * into a SELECT on chapter_download_queue or manga_download_queue and hand back the cancellable
 * query's result unchanged. Arguments are cast to ChapterRecord or DefaultChapterRecord, so any
 * other DownloadEntity or DownloadRequest subtype throws ClassCastException.
 */
package app.download.dao;

import android.os.CancellationSignal;

import app.db.ChapterDeleteCallable;
import app.db.ChapterWriteCallable;
import app.db.Dao2;
import app.db.DelegateLambda;
import app.db.QueryCallable;
import app.download.DownloadStartJob;
import app.download.DownloadEntity;
import app.download.DownloadRequest;
import app.chapter.ChapterRecord;
import app.chapter.DefaultChapterRecord;
import app.db.CallbackDispatcher;
import app.stats2.ResetSyncDataJob;
import app.util7.AppUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.zenvavo.client.db.LibDatabase;

import androidx.room.RoomSQLiteQuery;

public final class MangaDownloadDao extends DownloadQueue {

    @Override
    public final Object loadStatus(Continuation continuation) {
        Dao2 dao2 = database.getSeventhDao();
        // A null Dao2 makes getClass() throw NullPointerException before any transaction starts.
        dao2.getClass();
        // The whole transaction body lives in CallbackDispatcher, built with 1 and dao2; this
        // method only waits for it.
        CallbackDispatcher callback = new CallbackDispatcher(1, dao2);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao2.database, callback, continuation);
        // Returning the suspension marker lets the caller suspend; a completed transaction is
        // reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }

    @Override
    public final Object saveItem(DownloadEntity chapterEntity, Continuation continuation) {
        // Throws ClassCastException unless the entity is a ChapterRecord.
        ChapterRecord chapterRecord = (ChapterRecord) chapterEntity;
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // The int 1 is all that separates this callable from the one updateItem builds with 2.
        ChapterWriteCallable callable = new ChapterWriteCallable(dao2, chapterRecord, 1);
        Object result = AppUtils.executeInTransaction(dao2.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object updateQueueEntry(DownloadRequest volumeDraft, Continuation continuation1) {
        // The cast demands a DefaultChapterRecord although the variable is typed DownloadRequest;
        // a null argument passes the cast and fails at defaultChapterRecord.slug.
        DownloadRequest defaultChapterRecord = (DefaultChapterRecord) volumeDraft;
        Dao2 dao2 = database.getSeventhDao();
        String slug = defaultChapterRecord.slug;
        dao2.getClass();
        // Only the slug is captured, with the int 3, so the lambda never sees the record itself.
        DelegateLambda callable = new app.db.DelegateLambda(dao2, 3, slug);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao2.database, callable, continuation1);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object findByKey(String slug, Continuation continuation) {
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // One ? argument, bound at index 1; rows are ordered by writeTime, then itemNumber.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chapter_download_queue WHERE rootSlug = ? ORDER BY writeTime, itemNumber", 1);
        // A null slug is bound as SQL NULL rather than handed to bindString.
        if (slug == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, slug);
        }
        // A fresh signal per call keeps cancellation of this query separate from every other one.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // MangaQueryCallable is not imported, so it resolves to this package; it gets 2 here and 1
        // in deleteByKey.
        MangaQueryCallable callable = new MangaQueryCallable(dao2, query, 2);
        // The result is returned as produced, not converted to Unit as the write methods do.
        return AppUtils.executeWithCancellation(dao2.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object observeItem(DownloadRequest volumeDraft, Continuation continuation) {
        DefaultChapterRecord defaultChapterRecord = (DefaultChapterRecord) volumeDraft;
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // Same ChapterDeleteCallable as saveQueueEntry, with 0 here instead of 1.
        ChapterDeleteCallable callable = new ChapterDeleteCallable(dao2, defaultChapterRecord, 0);
        Object result = AppUtils.executeInTransaction(dao2.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object deleteByKey(String slug, Continuation continuation) {
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // Selects manga_download_queue rows whose slugUrl equals the slug.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM manga_download_queue WHERE slugUrl = ?", 1);
        if (slug == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, slug);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        MangaQueryCallable callable = new MangaQueryCallable(dao2, query, 1);
        return AppUtils.executeWithCancellation(dao2.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object updateItem(DownloadEntity chapterEntity, Continuation continuation) {
        ChapterRecord chapterRecord = (ChapterRecord) chapterEntity;
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // Same callable type as saveItem, with 2 instead of 1.
        ChapterWriteCallable callable = new ChapterWriteCallable(dao2, chapterRecord, 2);
        Object result = AppUtils.executeInTransaction(dao2.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object saveQueueEntry(DownloadRequest volumeDraft, Continuation continuation) {
        DefaultChapterRecord defaultChapterRecord = (DefaultChapterRecord) volumeDraft;
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        ChapterDeleteCallable callable = new ChapterDeleteCallable(dao2, defaultChapterRecord, 1);
        Object result = AppUtils.executeInTransaction(dao2.database, callable, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) return Unit.INSTANCE;
        return result;
    }

    @Override
    public final Object observeItems(List list, Continuation continuation) {
        Dao2 dao2 = database.getSeventhDao();
        dao2.getClass();
        // The list is passed whole to app.db.DelegateLambda with the int 1; nothing is iterated
        // here.
        DelegateLambda callable = new app.db.DelegateLambda(dao2, 1, list);
        Object result = androidx.room.RoomDatabaseKt.withTransaction(dao2.database, callable, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        return Unit.INSTANCE;
    }

    /**
     * Only the database is stored, in DownloadQueue; Dao2 is looked up again inside every method.
     */
    public MangaDownloadDao(LibDatabase database) {
        super(database);
    }
}
