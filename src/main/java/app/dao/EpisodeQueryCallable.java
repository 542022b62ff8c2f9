/*
 * Runs a Room query against the database that a MangaHistoryDao holds and turns each result row
 * into a NovelItem. Each NovelItem joins the chapter position columns (volume, number, branchId,
 * teamLabel, progress, totalProgress) with content columns such as id, name, contentId and
 * writeTime. The constructor fixes the owner, the prepared query and an integer kind, and both
 * call() and finalize() branch on that kind. Kind 0 maps at most the first row, and every other
 * kind collects all rows into an ArrayList in cursor order. Kinds 0, 2 and any other value give up
 * the query at the end of call(), while kind 1 closes only its cursor and leaves finalize() to
 * release the query.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.content.NovelItem;
import androidx.room.RoomSQLiteQuery;

/**
 * Reads history rows with their chapter data. Kind 0 returns the first row or null;
 * the other kinds return every row as a list. Kind 1 releases its query only when finalized.
 */
public final class EpisodeQueryCallable implements Callable {
    /**
     * Selects the branch taken in call() and in finalize(). Only 0 and 1 get their own paths in
     * call(), because kind 2 and every other value run identical code.
     */
    public final int kind;
    /**
     * Supplies the database through its primary field, which call() casts to LibDatabase_Impl. A
     * database of any other class there would throw ClassCastException before any query runs.
     */
    public final MangaHistoryDao owner;
    /**
     * Prepared statement with its bound arguments. Its result set must contain every column name
     * looked up in call(), and whether call() releases it depends on kind.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values without checking them. The parameter order (owner, query, kind)
     * differs from the order in which the fields are declared and assigned.
     */
    public EpisodeQueryCallable(MangaHistoryDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    /**
     * Opens a cursor on the owner's database and resolves every column index by name up front, so
     * reading each row needs no name lookups. Nullable text columns and branchId become null for
     * SQL NULL, while progress, totalProgress, id, contentId and writeTime are read straight into
     * primitives without a null check. The cursor is closed in a finally block, so a failed lookup
     * or read never leaves it open.
     */
    @Override
    public final Object call() {
        // Every branch returns from inside its try block, so no code follows the switch.
        switch (this.kind) {
            case 0: {
                // The local sqlQuery is the same object the finally block releases once the row is
                // mapped.
                LibDatabase_Impl database = (LibDatabase_Impl) this.owner.primary;
                RoomSQLiteQuery sqlQuery = this.query;
                Cursor cursor = DBUtil.query(database, sqlQuery, false);
                try {
                    // getColumnIndexOrThrow throws when the result lacks the named column, so a
                    // query that selects fewer columns fails here. The finally block still closes
                    // the cursor and releases the query in that case.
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
                    // Stays null when the cursor has no rows, and that null is what this kind
                    // returns for an empty result.
                    NovelItem novelRelation = null;
                    // moveToFirst positions on the first row only. With three matching rows, the
                    // other two are left unread, so the query's own ordering decides which row is
                    // mapped.
                    if (cursor.moveToFirst()) {
                        String volume = cursor.isNull(volumeIndex) ? null : cursor.getString(volumeIndex);
                        String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        // branchId is boxed so that a NULL column stays distinct from a stored 0.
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
                        // localVersion is kept as an Integer for the same reason: NULL becomes
                        // null, not 0.
                        Integer localVersion = cursor.isNull(localVersionIndex) ? null : cursor.getInt(localVersionIndex);
                        // SQLite keeps the flag as an integer, and only a stored 0 leaves this
                        // false. Any non-zero value, such as 1 or 2, sets it to true.
                        boolean isFinished = false;
                        if (cursor.getInt(isFinishedIndex) != 0) {
                            isFinished = true;
                        }
                        // The constructor takes the content fields first and the chapter fields
                        // last, which is the reverse of the column lookups above. A change to
                        // either list has to keep this argument order in step, and writeTime is
                        // read inline at this point.
                        novelRelation = new NovelItem(id, name, imageUrl, slugUrl, type, model, source, contentId, localVersion, isFinished, cursor.getLong(writeTimeIndex), volume, number, branchId, teamLabel, progress, totalProgress);
                    }
                    return novelRelation;
                } finally {
                    // The cursor is closed first and the query released after it, so this kind
                    // gives up its query after a single run.
                    cursor.close();
                    sqlQuery.release();
                }
            }

            // Maps rows exactly as the list kinds below do. Its finally block only closes the
            // cursor and keeps the query, so call() can run the same statement with the same bound
            // arguments again.
            case 1: {
                Cursor cursor = DBUtil.query((LibDatabase_Impl) this.owner.primary, this.query, false);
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
                    // getCount sizes the list up front, so a cursor with 3 rows gives a list of
                    // capacity 3 filled in cursor order. An empty result gives an empty list,
                    // never null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the loop ends after the last row.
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
                        // localVersion and isFinished are read inline here, with the same NULL and
                        // non-zero rules as in kind 0.
                        items.add(new NovelItem(id, name, imageUrl, slugUrl, type, model, source, contentId, cursor.isNull(localVersionIndex) ? null : cursor.getInt(localVersionIndex), cursor.getInt(isFinishedIndex) != 0, cursor.getLong(writeTimeIndex), volume, number, branchId, teamLabel, progress, totalProgress));
                    }
                    return items;
                } finally {
                    // Only the cursor is closed here; the query object stays usable for the next
                    // call().
                    cursor.close();
                }
            }

            // Runs the same code as the default branch: every row goes into a list, and the query
            // is released after the cursor closes.
            case 2: {
                Cursor cursor = DBUtil.query((LibDatabase_Impl) this.owner.primary, this.query, false);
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
                    // Pre-sized from the row count exactly as in kind 1.
                    ArrayList items = new ArrayList(cursor.getCount());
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
                        items.add(new NovelItem(id, name, imageUrl, slugUrl, type, model, source, contentId, cursor.isNull(localVersionIndex) ? null : cursor.getInt(localVersionIndex), cursor.getInt(isFinishedIndex) != 0, cursor.getLong(writeTimeIndex), volume, number, branchId, teamLabel, progress, totalProgress));
                    }
                    return items;
                } finally {
                    // Runs whether the mapping finished or threw, so the cursor is closed and the
                    // query released on both paths.
                    cursor.close();
                    this.query.release();
                }
            }
            // Any kind other than 0, 1 and 2, for example 3 or -1, lands here and gets the same
            // list mapping and release as kind 2.
            default: {
                Cursor cursor = DBUtil.query((LibDatabase_Impl) this.owner.primary, this.query, false);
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
                    ArrayList items = new ArrayList(cursor.getCount());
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
                        items.add(new NovelItem(id, name, imageUrl, slugUrl, type, model, source, contentId, cursor.isNull(localVersionIndex) ? null : cursor.getInt(localVersionIndex), cursor.getInt(isFinishedIndex) != 0, cursor.getLong(writeTimeIndex), volume, number, branchId, teamLabel, progress, totalProgress));
                    }
                    // An empty cursor skips the loop and returns the empty list built above.
                    return items;
                } finally {
                    // Closes before releasing, in the same order as kinds 0 and 2.
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }

    /**
     * Runs when the garbage collector finalizes this object. Every kind except 1 delegates to
     * Object's finalize and returns at once. Kind 1 breaks out of the switch and falls through to
     * the release below, which hands back the query that its call() never released.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            // break leaves the switch, so control reaches the release that follows it.
            case 1: break;
            default: {
                // No release on this path, because these kinds already released their query at the
                // end of call().
                super.finalize();
            }
            // This return keeps the other kinds from reaching the release below, so their query is
            // not released a second time.
            return;

        }
        // kind 1 keeps its query across calls and releases it here
        this.query.release();
    }
}
