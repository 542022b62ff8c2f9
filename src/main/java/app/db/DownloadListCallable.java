/*
 * Runs the stored Room query against the ChapterDownloadDao's database and maps each row to a
 * DownloadEntity, returning them as a list in cursor order. Both kind branches do the same
 * mapping. The cursor is closed and the query released in a finally block, so an instance is good
 * for a single call.
 */
package app.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.downloads.DownloadEntity;
import ru.zenvavo.client.db.LibDatabase_Impl;

public final class DownloadListCallable implements Callable {
    public final ChapterDownloadDao owner;
    public final RoomSQLiteQuery query;
    public final int kind;

    public DownloadListCallable(ChapterDownloadDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        ArrayList list;
        String string;
        // Kind 0 and every other value run identical code, so kind does not change the result.
        switch (this.kind) {
            case 0:
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false);
                try {
                    // Column positions are looked up once by name before the loop, so a missing
                    // column throws before any row is read.
                    int rootSlug2 = CursorUtil.getColumnIndexOrThrow(cursor, "rootSlug");
                    int rootId2 = CursorUtil.getColumnIndexOrThrow(cursor, "rootId");
                    int url2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int name2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int id2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int readyBytes2 = CursorUtil.getColumnIndexOrThrow(cursor, "readyBytes");
                    int totalBytes2 = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes");
                    // The list is sized to the row count up front, and an empty result gives an
                    // empty list.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns may be NULL and map to null, while rootId and id are read
                        // with getInt and the byte counters with getLong.
                        String string2 = cursor.isNull(rootSlug2) ? null : cursor.getString(rootSlug2);
                        int i2 = cursor.getInt(rootId2);
                        String string3 = cursor.isNull(url2) ? null : cursor.getString(url2);
                        if (cursor.isNull(name2)) {
                            string = null;
                        } else {
                            string = cursor.getString(name2);
                        }
                        // Arguments go in constructor order: rootSlug, rootId, url, name, id,
                        // readyBytes, totalBytes. For example, a row with name NULL and readyBytes
                        // 512 yields an entity with a null name and 512 ready bytes.
                        list.add(new DownloadEntity(string2, i2, string3, string, cursor.getInt(id2), cursor.getLong(readyBytes2), cursor.getLong(totalBytes2)));
                    }
                    return list;
                } finally {
                    // The cursor is closed before the query is released, and both are freed even
                    // if a row fails to map.
                    cursor.close();
                    this.query.release();
                }
            default:
                Cursor cursor2 = DBUtil.query(this.owner.database, this.query, false);
                try {
                    int rootSlug3 = CursorUtil.getColumnIndexOrThrow(cursor2, "rootSlug");
                    int rootId3 = CursorUtil.getColumnIndexOrThrow(cursor2, "rootId");
                    int url3 = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
                    int name3 = CursorUtil.getColumnIndexOrThrow(cursor2, "name");
                    int id3 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int readyBytes3 = CursorUtil.getColumnIndexOrThrow(cursor2, "readyBytes");
                    int totalBytes3 = CursorUtil.getColumnIndexOrThrow(cursor2, "totalBytes");
                    list = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        String string4 = cursor2.isNull(rootSlug3) ? null : cursor2.getString(rootSlug3);
                        int i3 = cursor2.getInt(rootId3);
                        String string5 = cursor2.isNull(url3) ? null : cursor2.getString(url3);
                        if (cursor2.isNull(name3)) {
                            string = null;
                        } else {
                            string = cursor2.getString(name3);
                        }
                        list.add(new DownloadEntity(string4, i3, string5, string, cursor2.getInt(id3), cursor2.getLong(readyBytes3), cursor2.getLong(totalBytes3)));
                    }
                    return list;
                } finally {
                    cursor2.close();
                    this.query.release();
                }
        }
    }
}
