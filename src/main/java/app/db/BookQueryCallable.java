/*
 * Reads the rows of one book download queue query into app objects, choosing the read by kind.
 * call opens a cursor on the owner's database with the given query and maps each row through
 * readDraft or readEntry. Those two look up every column by name through the string and number
 * helpers. The finally block closes the cursor and releases the query whether the read returns or
 * throws.
 */
package app.db;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.volumes.VolumeDraft;
import app.volumes.VolumeEntry;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a query of the book download tables: kind 0 reads every book_download_queue row as a
 * VolumeDraft, kind 1 reads the first book_download_queue row as a
 * VolumeDraft (null when there is none), every other kind reads the book_chapter_download_queue
 * rows as VolumeEntry objects. The query is released after the read either way.
 */
public final class BookQueryCallable implements Callable {
    /**
     * Only its database is used here, to open the cursor.
     */
    public final Dao owner;
    /**
     * call releases this query, so each instance serves a single call.
     */
    public final RoomSQLiteQuery query;
    public final int kind;

    public BookQueryCallable(Dao owner, RoomSQLiteQuery query, int kind) {
        this.owner = owner;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.owner.database, this.query, false);
        try {
            if (this.kind == 1) {
                // An empty result makes moveToFirst return false, giving null; if there are more
                // rows, only the first is read.
                return cursor.moveToFirst() ? readDraft(cursor) : null;
            }
            if (this.kind == 0) {
                // The list is sized from the row count; no rows gives an empty list, not null.
                ArrayList<VolumeDraft> drafts = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    drafts.add(readDraft(cursor));
                }
                return drafts;
            }
            // Any kind other than 0 and 1, such as 2 or -1, reads chapter rows here.
            ArrayList<VolumeEntry> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readEntry(cursor));
            }
            return list;
        } finally {
            // This runs after a return and after an exception, such as a missing column, so the
            // cursor is always closed before the query is released.
            cursor.close();
            this.query.release();
        }
    }

    private static String string(Cursor cursor, String column) {
        // A column missing from the result throws instead of returning an index of -1.
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // A NULL column gives a null string rather than an empty one.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        // Unlike string, this does not check for NULL before reading.
        return cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    /** A book_download_queue row (MEDIA_QUEUE_COLUMNS). */
    private static VolumeDraft readDraft(Cursor cursor) {
        VolumeDraft draft = new VolumeDraft(
                string(cursor, "slugUrl"),
                number(cursor, "id"),
                string(cursor, "name"),
                string(cursor, "cover"),
                string(cursor, "model"),
                string(cursor, "sourceId"),
                string(cursor, "path"),
                string(cursor, "data"),
                number(cursor, "updated_at"),
                false);
        draft.readyBytes = number(cursor, "readyBytes");
        draft.totalBytes = number(cursor, "totalBytes");
        // The long is narrowed to int, so only values within int range keep their value.
        draft.readyCount = (int) number(cursor, "readyCount");
        draft.totalCount = (int) number(cursor, "totalCount");
        // Any nonzero value, such as 1, allows metered networks; only 0 forbids them.
        draft.allowMetered = number(cursor, "allNetworks") != 0L;
        draft.progress = (int) number(cursor, "progress");
        return draft;
    }

    /** A book_chapter_download_queue row (CHAPTER_QUEUE_COLUMNS); contentId is the entity id. */
    private static VolumeEntry readEntry(Cursor cursor) {
        VolumeEntry entry = new VolumeEntry(
                string(cursor, "rootSlug"),
                number(cursor, "contentId"),
                number(cursor, "branchId"),
                string(cursor, "sourceId"),
                string(cursor, "branchName"),
                string(cursor, "volume"),
                string(cursor, "number"),
                (int) number(cursor, "itemNumber"),
                string(cursor, "server"),
                (int) number(cursor, "readyCount"),
                (int) number(cursor, "totalCount"),
                string(cursor, "data"),
                number(cursor, "readyBytes"),
                number(cursor, "totalBytes"),
                string(cursor, "error"),
                number(cursor, "writeTime"));
        // The value is read as a whole number, so 42 becomes 42.0f and no fraction is kept.
        entry.progress = (float) number(cursor, "progress");
        return entry;
    }
}
