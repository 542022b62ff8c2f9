/*
 * Reads Room query results into chapter records, column by column, on whatever thread runs the
 * callable. call picks one of two readers by kind, and the string and number helpers look up each
 * column by name, throwing when a column is missing from the result.
 */
package app.download.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.chapter.ChapterRecord;
import app.chapter.DefaultChapterRecord;
import app.db.Dao2;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a query of the manga download tables for the download engine: kind 1 reads the first
 * manga_download_queue row as a DefaultChapterRecord (null when there is none), every other kind
 * reads the chapter_download_queue rows as ChapterRecord objects (contentId is the entity id). The
 * query is released after the read either way.
 */
public final class MangaQueryCallable implements Callable {
    public final Dao2 owner;
    public final RoomSQLiteQuery query;
    /**
     * Only 1 is handled specially; any other value takes the list path.
     */
    public final int kind;

    public MangaQueryCallable(Dao2 owner, RoomSQLiteQuery query, int kind) {
        this.owner = owner;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The cursor is not copied, so rows are read straight off it before the finally block
        // closes it.
        Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            if (this.kind == 1) {
                // Only the first row is read; any further rows are ignored.
                return cursor.moveToFirst() ? readRequest(cursor) : null;
            }
            // An empty result gives an empty list, never null.
            ArrayList<ChapterRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readChapter(cursor));
            }
            return list;
        } finally {
            cursor.close();
            // The query goes back to Room only after the cursor is closed, even when reading
            // throws.
            this.query.release();
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // A SQL NULL comes back as null rather than as an empty string.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Every numeric column is read as a long; callers narrow it to int or float where the record
     * field needs that.
     */
    private static long number(Cursor cursor, String column) {
        return cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    /** A manga_download_queue row (MEDIA_QUEUE_COLUMNS). */
    private static DefaultChapterRecord readRequest(Cursor cursor) {
        DefaultChapterRecord request = new DefaultChapterRecord(
                string(cursor, "slugUrl"),
                number(cursor, "id"),
                string(cursor, "name"),
                string(cursor, "cover"),
                string(cursor, "model"),
                string(cursor, "sourceId"),
                string(cursor, "path"),
                string(cursor, "data"),
                number(cursor, "updated_at"));
        // The byte counts, page counts and progress are not constructor arguments, so they are set
        // after the record is built.
        request.readyBytes = number(cursor, "readyBytes");
        request.totalBytes = number(cursor, "totalBytes");
        request.readyCount = (int) number(cursor, "readyCount");
        request.totalCount = (int) number(cursor, "totalCount");
        // allNetworks is an integer flag: any nonzero value, such as 1, means true.
        request.allowMetered = number(cursor, "allNetworks") != 0L;
        request.progress = (int) number(cursor, "progress");
        return request;
    }

    /** A chapter_download_queue row (CHAPTER_QUEUE_COLUMNS). */
    private static ChapterRecord readChapter(Cursor cursor) {
        ChapterRecord chapter = new ChapterRecord(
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
        // progress is stored as an integer, so a stored 42 reads back as 42.0f.
        chapter.progress = (float) number(cursor, "progress");
        return chapter;
    }
}
