/*
 * Supplies the SQL text for reusable DELETE statements, with kind choosing among 22 numbered cases
 * and a default. Some clear a whole table, some remove rows matching values the caller binds, and
 * two remove a table's entry from sqlite_sequence, where SQLite keeps AUTOINCREMENT counters.
 */
package app.cache.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
public final class DeleteQuery extends SharedSQLiteStatement {
    /**
     * Read every time createQuery runs; values outside 0 to 21 fall to the full delete of
     * manga_download_queue.
     */
    public final int kind;

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM report_types";

            case 1:
                return "DELETE FROM folders";

            case 2:
                return "DELETE FROM user_state";

            case 3:
                // With its sqlite_sequence row gone, SQLite takes the next AUTOINCREMENT key from
                // the largest key left in the named table, or 1 if that table is empty.
                return "DELETE FROM sqlite_sequence WHERE name = 'filters'";

            case 4:
                return "DELETE FROM filters_groups";

            case 5:
                return "DELETE FROM filters";

            case 6:
                return "DELETE FROM junction_group_filters";

            case 7:
                return "DELETE FROM sqlite_sequence WHERE name = 'filters_group'";

            case 8:
                return "DELETE FROM search WHERE hashId = ?";

            case 9:
                return "DELETE FROM search";

            case 10:
                return "DELETE FROM book_chapter_download_queue";

            case 11:
                // Placeholders are numbered from 1: contentId binds at 1 and branchId at 2.
                return "DELETE FROM book_chapter_download_queue WHERE contentId = ? AND branchId = ?";

            case 12:
                return "DELETE FROM book_chapter_download_queue WHERE rootSlug = ?";

            case 13:
                return "DELETE FROM book_download_queue WHERE slugUrl = ?";

            case 14:
                return "DELETE FROM book_download_queue";

            case 15:
                return "DELETE FROM download_queue";

            case 16:
                return "DELETE FROM download_queue WHERE rootId = ?";

            case 17:
                return "DELETE FROM download_queue WHERE rootSlug = ?";

            case 18:
                return "DELETE FROM chapter_download_queue";

            case 19:
                return "DELETE FROM chapter_download_queue WHERE contentId = ? AND branchId = ?";

            case 20:
                return "DELETE FROM chapter_download_queue WHERE rootSlug = ?";

            case 21:
                return "DELETE FROM manga_download_queue WHERE slugUrl = ?";

            default:
                return "DELETE FROM manga_download_queue";
        }
    }

    /**
     * SharedSQLiteStatement compiles this SQL against the given database and hands the statement
     * out through acquire and release.
     */
    public DeleteQuery(RoomDatabase roomDatabase, int i10) {
        super(roomDatabase);
        this.kind = i10;
    }
}
