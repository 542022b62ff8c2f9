/*
 * Runs one Room query and turns its rows into ComicItem objects, packaged as a Callable. The
 * constructor fixes the database source (the store field of a ComponentContainer), a prepared
 * RoomSQLiteQuery and an operation code. call() then chooses between a single-row read and two
 * list reads. Every branch looks up the same seventeen columns by name, walks the cursor and
 * builds each ComicItem with the same constructor call, so a schema change must be made in all
 * three copies. Whether the query is released in call() or later in finalize() depends on the
 * operation code.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomSQLiteQuery;
import app.content.ComicItem;

/**
 * operation 0 returns the first row as one ComicItem, or null when there are no rows. Any other
 * operation returns every row as a list. Only operation 1 leaves query.release() out of call().
 */
public final class CursorReadTask implements Callable {
    /**
     * Fixed at construction, so a given instance always takes the same branch in both call() and
     * finalize().
     */
    public final int operation;
    /**
     * Only its store field is read, and it is cast to LibDatabase_Impl inside call(); any other
     * type there throws ClassCastException at that point.
     */
    public final ComponentContainer historyDao;
    /**
     * Bound by whoever builds the task; call() only executes it. RoomSQLiteQuery.release() returns
     * it to Room's shared pool, so it must not be executed again after that call.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the arguments without checks; a null historyDao or query fails only later, when
     * call() dereferences it.
     */
    public CursorReadTask(ComponentContainer historyDao, RoomSQLiteQuery arg, int operation) {
        this.operation = operation;
        this.historyDao = historyDao;
        this.query = arg;
    }

    /**
     * Each invocation runs the query anew and builds fresh objects; nothing is cached between
     * calls on the same instance.
     */
    @Override
    public final Object call() {
        switch (operation) {
            case 0:
                {
                    // Cast inside call(), so a store of another type throws before any query runs.
                    LibDatabase_Impl __db = (LibDatabase_Impl) historyDao.store;
                    // Passing false tells DBUtil not to copy the result into memory, so rows are
                    // read from the live cursor that the finally block closes.
                    Cursor cursor = DBUtil.query(__db, query, false);
                    ComicItem item;
                    try {
                        // Indexes are resolved once, before any row is read, and reused for every
                        // row; a missing column throws IllegalArgumentException here, inside the
                        // try, so the cursor is still closed and the query released.
                        int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int branchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branchId");
                        int teamLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teamLabel");
                        int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                        int totalProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalProgress");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        int slugUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slugUrl");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                        int localVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localVersion");
                        int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFinished");
                        int writeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "writeTime");
                        // If there is no row, item stays null, and call() returns that null.
                        item = null;
                        // Only the first row is read; if the query matches several rows, the rest
                        // are ignored.
                        if (cursor.moveToFirst()) {
                            // Nullable columns are checked with isNull and become null objects;
                            // progress, totalProgress, id, contentId, isFinished and writeTime are
                            // read as primitives without any null check.
                            String volume = cursor.isNull(volumeIndex) ? null : cursor.getString(volumeIndex);
                            String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                            // Boxed so that a NULL branchId stays distinguishable from the value
                            // 0.
                            Long branchId = cursor.isNull(branchIdIndex) ? null : Long.valueOf(cursor.getLong(branchIdIndex));
                            String teamLabel = cursor.isNull(teamLabelIndex) ? null : cursor.getString(teamLabelIndex);
                            int progress = cursor.getInt(progressIndex);
                            int totalProgress = cursor.getInt(totalProgressIndex);
                            long id = cursor.getLong(idIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String slugUrl = cursor.isNull(slugUrlIndex) ? null : cursor.getString(slugUrlIndex);
                            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            String model = cursor.isNull(modelIndex) ? null : cursor.getString(modelIndex);
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            long contentId = cursor.getLong(contentIdIndex);
                            Integer localVersion = cursor.isNull(localVersionIndex) ? null : Integer.valueOf(cursor.getInt(localVersionIndex));
                            // The flag is stored as an integer: 0 gives false, and any other
                            // value, such as 1 or 2, gives true.
                            boolean isFinished = cursor.getInt(isFinishedIndex) != 0;
                            long writeTime = cursor.getLong(writeTimeIndex);
                            // The argument order differs from the column lookup order: id through
                            // writeTime come first and volume through totalProgress last, matching
                            // ComicItem's constructor rather than the query.
                            item = new ComicItem(id, name, imageUrl, slugUrl, type, model, source, contentId, localVersion, isFinished, writeTime, volume, number, branchId, teamLabel, progress, totalProgress);
                        }
                    } finally {
                        // The cursor is closed even if a read throws, and query.release() always follows
                        // the close.
                        cursor.close();
                        query.release();
                    }
                    // Returned only after the finally block has closed the cursor and released the
                    // query.
                    return item;
                }
            case 1:
                {
                    // Same database and query as case 0, with the cast written inline.
                    Cursor cursor = DBUtil.query((LibDatabase_Impl) historyDao.store, query, false);
                    ArrayList rv;
                    try {
                        int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int branchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branchId");
                        int teamLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teamLabel");
                        int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                        int totalProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalProgress");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        int slugUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slugUrl");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                        int localVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localVersion");
                        int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFinished");
                        int writeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "writeTime");
                        // The list is sized from the row count up front; an empty result gives an
                        // empty list, never null.
                        rv = new ArrayList<>(cursor.getCount());
                        // moveToNext starts before the first row, so every row is visited in
                        // cursor order; for example, three rows give a list of three items in that
                        // order.
                        while (cursor.moveToNext()) {
                            String volume = cursor.isNull(volumeIndex) ? null : cursor.getString(volumeIndex);
                            String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                            Long branchId = cursor.isNull(branchIdIndex) ? null : Long.valueOf(cursor.getLong(branchIdIndex));
                            String teamLabel = cursor.isNull(teamLabelIndex) ? null : cursor.getString(teamLabelIndex);
                            int progress = cursor.getInt(progressIndex);
                            int totalProgress = cursor.getInt(totalProgressIndex);
                            long id = cursor.getLong(idIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String slugUrl = cursor.isNull(slugUrlIndex) ? null : cursor.getString(slugUrlIndex);
                            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            String model = cursor.isNull(modelIndex) ? null : cursor.getString(modelIndex);
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            long contentId = cursor.getLong(contentIdIndex);
                            Integer localVersion = cursor.isNull(localVersionIndex) ? null : Integer.valueOf(cursor.getInt(localVersionIndex));
                            boolean isFinished = cursor.getInt(isFinishedIndex) != 0;
                            long writeTime = cursor.getLong(writeTimeIndex);
                            rv.add(new ComicItem(id, name, imageUrl, slugUrl, type, model, source, contentId, localVersion, isFinished, writeTime, volume, number, branchId, teamLabel, progress, totalProgress));
                        }
                    } finally {
                        // Only the cursor is closed here; query.release() is left to finalize, so
                        // repeated calls reuse the same query.
                        cursor.close();
                    }
                    // The query stays usable after this return, so the same instance can be called
                    // again.
                    return rv;
                }
            default:
                {
                    LibDatabase_Impl __db = (LibDatabase_Impl) historyDao.store;
                    // Identical mapping to case 1; this branch differs only in releasing the query
                    // in its finally block.
                    Cursor cursor = DBUtil.query(__db, query, false);
                    ArrayList rv;
                    try {
                        int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
                        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int branchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branchId");
                        int teamLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teamLabel");
                        int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                        int totalProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalProgress");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        int slugUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slugUrl");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                        int localVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localVersion");
                        int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFinished");
                        int writeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "writeTime");
                        rv = new ArrayList<>(cursor.getCount());
                        // Same row-by-row loop as case 1, so results are in cursor order.
                        while (cursor.moveToNext()) {
                            String volume = cursor.isNull(volumeIndex) ? null : cursor.getString(volumeIndex);
                            String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                            Long branchId = cursor.isNull(branchIdIndex) ? null : Long.valueOf(cursor.getLong(branchIdIndex));
                            String teamLabel = cursor.isNull(teamLabelIndex) ? null : cursor.getString(teamLabelIndex);
                            int progress = cursor.getInt(progressIndex);
                            int totalProgress = cursor.getInt(totalProgressIndex);
                            long id = cursor.getLong(idIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String slugUrl = cursor.isNull(slugUrlIndex) ? null : cursor.getString(slugUrlIndex);
                            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            String model = cursor.isNull(modelIndex) ? null : cursor.getString(modelIndex);
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            long contentId = cursor.getLong(contentIdIndex);
                            Integer localVersion = cursor.isNull(localVersionIndex) ? null : Integer.valueOf(cursor.getInt(localVersionIndex));
                            boolean isFinished = cursor.getInt(isFinishedIndex) != 0;
                            long writeTime = cursor.getLong(writeTimeIndex);
                            rv.add(new ComicItem(id, name, imageUrl, slugUrl, type, model, source, contentId, localVersion, isFinished, writeTime, volume, number, branchId, teamLabel, progress, totalProgress));
                        }
                    } finally {
                        cursor.close();
                        // As in case 0, query.release() runs after the close on every path.
                        query.release();
                    }
                    // After this return the query is back in the pool, so a second call() on this
                    // instance would execute a released query.
                    return rv;
                }
        }
    }

    // The list query of operation 1 may run repeatedly, so its query is only released here
    @Override
    public void finalize() throws Throwable {
        // Only operation 1 defers query.release() to here. The others already called it in call() and
        // fall back to Object.finalize.
        switch (operation) {
            case 1:
                // The JVM runs finalize at most once per object, so the deferred release happens
                // at most once, and only when the task becomes unreachable.
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
