/*
 * Runs a prepared RoomSQLiteQuery against the owner's database and turns the cursor into a result
 * chosen by kind: 0 gives an Integer or null, 2 a single Title or null, and 1 or any other value a
 * list of Title. Every branch closes the cursor and releases the query in a finally block, so both
 * happen whether reading returns or throws. The three Title branches look up the same twelve
 * columns by name and pass them to the Title constructor in one fixed order. Because the query is
 * released at the end, an instance is meant for a single call.
 */
package app.cache.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.models.Title;

import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.RoomSQLiteQuery;

/**
 * The declared result is Object, so callers cast it according to the kind they chose: Integer,
 * Title, or a list of Title.
 */
public final class TitleQueryCallable implements Callable {
    public final int kind;
    public final Dao owner;
    /**
     * Released by every branch of call, so once call has run, the caller must not run or release
     * it again.
     */
    public final RoomSQLiteQuery query;

    public TitleQueryCallable(Dao dao, RoomSQLiteQuery sqlQuery, int i10) {
        this.kind = i10;
        this.owner = dao;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        // Used only by case 2, for writeTime; it stays null when that column holds NULL.
        String str = null;
        switch (this.kind) {

            // Single integer from the first column, or null when there is no row or the value is NULL
            case 0:
                LibDatabase_Impl libDatabase_Impl = this.owner.database;
                RoomSQLiteQuery sqlQuery = this.query;
                // With false as the copy flag, DBUtil hands back the database cursor directly, so
                // this branch owns it and closes it below.
                Cursor cursorQueryCopyingWindow = DBUtil.query(libDatabase_Impl, sqlQuery, false);
                try {
                    // A first row holding 5 returns Integer 5; any later rows are never visited.
                    return cursorQueryCopyingWindow.moveToFirst() && !cursorQueryCopyingWindow.isNull(0) ? Integer.valueOf(cursorQueryCopyingWindow.getInt(0)) : null;
                } finally {
                    // Closes the cursor, then releases the query; both run after the return value
                    // is computed, and also when getInt throws.
                    cursorQueryCopyingWindow.close();
                    sqlQuery.release();
                }

            case 1:
                LibDatabase_Impl libDatabase_Impl2 = this.owner.database;
                RoomSQLiteQuery sqlQuery2 = this.query;
                Cursor cursorQueryCopyingWindow2 = DBUtil.query(libDatabase_Impl2, sqlQuery2, false);
                try {
                    // Each index is looked up once, before any row is read; a missing column name
                    // throws IllegalArgumentException, so the query must select all twelve names
                    // used here.
                    int iY13 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "hashId");
                    int iY14 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "name");
                    int iY15 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "imageUrl");
                    int iY16 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "slugUrl");
                    int iY17 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "type");
                    int iY18 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "model");
                    int iY19 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "rating");
                    int iY20 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "source");
                    int iY21 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "id");
                    int iY22 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "year");
                    int iY23 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "status");
                    int iY24 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow2, "writeTime");
                    // Presized from getCount; a query with no rows returns an empty list, never
                    // null.
                    ArrayList arrayList3 = new ArrayList(cursorQueryCopyingWindow2.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last one.
                    while (cursorQueryCopyingWindow2.moveToNext()) {
                        // hashId is read as an int and id later as a long; each of the ten text
                        // columns maps SQL NULL to a null String.
                        int i12 = cursorQueryCopyingWindow2.getInt(iY13);
                        String string8 = cursorQueryCopyingWindow2.isNull(iY14) ? null : cursorQueryCopyingWindow2.getString(iY14);
                        String string9 = cursorQueryCopyingWindow2.isNull(iY15) ? null : cursorQueryCopyingWindow2.getString(iY15);
                        String string10 = cursorQueryCopyingWindow2.isNull(iY16) ? null : cursorQueryCopyingWindow2.getString(iY16);
                        String string11 = cursorQueryCopyingWindow2.isNull(iY17) ? null : cursorQueryCopyingWindow2.getString(iY17);
                        String string12 = cursorQueryCopyingWindow2.isNull(iY18) ? null : cursorQueryCopyingWindow2.getString(iY18);
                        String string13 = cursorQueryCopyingWindow2.isNull(iY19) ? null : cursorQueryCopyingWindow2.getString(iY19);
                        String string14 = cursorQueryCopyingWindow2.isNull(iY20) ? null : cursorQueryCopyingWindow2.getString(iY20);
                        ArrayList arrayList4 = arrayList3;
                        int i13 = iY13;
                        // Arguments go hashId, name, imageUrl, slugUrl, type, model, rating,
                        // source, id, year, status, writeTime; a row with hashId 3, id 42 and a
                        // NULL year gives Title(3, ..., 42L, null, ...).
                        arrayList4.add(new Title(i12, string8, string9, string10, string11, string12, string13, string14, cursorQueryCopyingWindow2.getLong(iY21), cursorQueryCopyingWindow2.isNull(iY22) ? null : cursorQueryCopyingWindow2.getString(iY22), cursorQueryCopyingWindow2.isNull(iY23) ? null : cursorQueryCopyingWindow2.getString(iY23), cursorQueryCopyingWindow2.isNull(iY24) ? null : cursorQueryCopyingWindow2.getString(iY24)));
                        arrayList3 = arrayList4;
                        iY13 = i13;
                    }
                    // Titles keep the cursor's row order, so any ordering in the query carries
                    // through.
                    return arrayList3;
                } finally {
                    // Runs on success and on any exception from the lookups or reads.
                    cursorQueryCopyingWindow2.close();
                    sqlQuery2.release();
                }

            case 2:
                Title title3;
                LibDatabase_Impl libDatabase_Impl3 = this.owner.database;
                RoomSQLiteQuery sqlQuery3 = this.query;
                // Same cursor handling as case 0; the column lookups below run even when there are
                // no rows, so a missing column throws before the empty check.
                Cursor cursorQueryCopyingWindow3 = DBUtil.query(libDatabase_Impl3, sqlQuery3, false);
                try {
                    int iY25 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "hashId");
                    int iY26 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "name");
                    int iY27 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "imageUrl");
                    int iY28 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "slugUrl");
                    int iY29 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "type");
                    int iY30 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "model");
                    int iY31 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "rating");
                    int iY32 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "source");
                    int iY33 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "id");
                    int iY34 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "year");
                    int iY35 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "status");
                    int iY36 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow3, "writeTime");
                    // Only the first row is mapped; further rows are ignored, and an empty result
                    // returns null.
                    if (cursorQueryCopyingWindow3.moveToFirst()) {
                        int i14 = cursorQueryCopyingWindow3.getInt(iY25);
                        String string15 = cursorQueryCopyingWindow3.isNull(iY26) ? null : cursorQueryCopyingWindow3.getString(iY26);
                        String string16 = cursorQueryCopyingWindow3.isNull(iY27) ? null : cursorQueryCopyingWindow3.getString(iY27);
                        String string17 = cursorQueryCopyingWindow3.isNull(iY28) ? null : cursorQueryCopyingWindow3.getString(iY28);
                        String string18 = cursorQueryCopyingWindow3.isNull(iY29) ? null : cursorQueryCopyingWindow3.getString(iY29);
                        String string19 = cursorQueryCopyingWindow3.isNull(iY30) ? null : cursorQueryCopyingWindow3.getString(iY30);
                        String string20 = cursorQueryCopyingWindow3.isNull(iY31) ? null : cursorQueryCopyingWindow3.getString(iY31);
                        String string21 = cursorQueryCopyingWindow3.isNull(iY32) ? null : cursorQueryCopyingWindow3.getString(iY32);
                        // id is read as a long, as in the list branches.
                        long j10 = cursorQueryCopyingWindow3.getLong(iY33);
                        String string22 = cursorQueryCopyingWindow3.isNull(iY34) ? null : cursorQueryCopyingWindow3.getString(iY34);
                        String string23 = cursorQueryCopyingWindow3.isNull(iY35) ? null : cursorQueryCopyingWindow3.getString(iY35);
                        // writeTime goes through str, declared before the switch, instead of the
                        // inline conditional the other columns use.
                        if (!cursorQueryCopyingWindow3.isNull(iY36)) {
                            str = cursorQueryCopyingWindow3.getString(iY36);
                        }
                        title3 = new Title(i14, string15, string16, string17, string18, string19, string20, string21, j10, string22, string23, str);
                    } else {
                        title3 = null;
                    }
                    // The single exit point returns either the mapped Title or null, and the
                    // finally still closes the cursor.
                    return title3;
                } finally {
                    // Also runs when getColumnIndexOrThrow throws, so a query missing a column
                    // still frees its resources.
                    cursorQueryCopyingWindow3.close();
                    sqlQuery3.release();
                }

            // Any kind other than 0, 1 and 2, negative values included, reaches this branch, which
            // builds a list exactly as case 1 does.
            default:
                LibDatabase_Impl libDatabase_Impl4 = this.owner.database;
                RoomSQLiteQuery sqlQuery4 = this.query;
                Cursor cursorQueryCopyingWindow4 = DBUtil.query(libDatabase_Impl4, sqlQuery4, false);
                try {
                    int iY37 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "hashId");
                    int iY38 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "name");
                    int iY39 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "imageUrl");
                    int iY40 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "slugUrl");
                    int iY41 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "type");
                    int iY42 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "model");
                    int iY43 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "rating");
                    int iY44 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "source");
                    int iY45 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "id");
                    int iY46 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "year");
                    int iY47 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "status");
                    int iY48 = CursorUtil.getColumnIndexOrThrow(cursorQueryCopyingWindow4, "writeTime");
                    // As in case 1, sized from the row count; zero rows give an empty list.
                    ArrayList arrayList5 = new ArrayList(cursorQueryCopyingWindow4.getCount());
                    while (cursorQueryCopyingWindow4.moveToNext()) {
                        int i15 = cursorQueryCopyingWindow4.getInt(iY37);
                        String string24 = cursorQueryCopyingWindow4.isNull(iY38) ? null : cursorQueryCopyingWindow4.getString(iY38);
                        String string25 = cursorQueryCopyingWindow4.isNull(iY39) ? null : cursorQueryCopyingWindow4.getString(iY39);
                        String string26 = cursorQueryCopyingWindow4.isNull(iY40) ? null : cursorQueryCopyingWindow4.getString(iY40);
                        String string27 = cursorQueryCopyingWindow4.isNull(iY41) ? null : cursorQueryCopyingWindow4.getString(iY41);
                        String string28 = cursorQueryCopyingWindow4.isNull(iY42) ? null : cursorQueryCopyingWindow4.getString(iY42);
                        String string29 = cursorQueryCopyingWindow4.isNull(iY43) ? null : cursorQueryCopyingWindow4.getString(iY43);
                        String string30 = cursorQueryCopyingWindow4.isNull(iY44) ? null : cursorQueryCopyingWindow4.getString(iY44);
                        ArrayList arrayList6 = arrayList5;
                        int i16 = iY37;
                        // Same constructor order as case 1, with id read through getLong so values
                        // beyond the int range are kept.
                        arrayList6.add(new Title(i15, string24, string25, string26, string27, string28, string29, string30, cursorQueryCopyingWindow4.getLong(iY45), cursorQueryCopyingWindow4.isNull(iY46) ? null : cursorQueryCopyingWindow4.getString(iY46), cursorQueryCopyingWindow4.isNull(iY47) ? null : cursorQueryCopyingWindow4.getString(iY47), cursorQueryCopyingWindow4.isNull(iY48) ? null : cursorQueryCopyingWindow4.getString(iY48)));
                        arrayList5 = arrayList6;
                        iY37 = i16;
                    }
                    return arrayList5;
                } finally {
                    // The query is released after the cursor closes, on every exit from this
                    // branch.
                    cursorQueryCopyingWindow4.close();
                    sqlQuery4.release();
                }
        }
    }
}
