/*
 * Supplies the SQL text for a Room shared statement, chosen by an integer code fixed at
 * construction. SharedSQLiteStatement compiles this text from createQuery() when it creates a
 * statement and hands it out through acquire() and release(), so one instance stands for exactly
 * one SQL statement. Codes 0 to 5 delete from book_history and manga_history, 6 to 25 change or
 * delete rows in the workspec, WorkProgress, SystemIdInfo and worktag tables, and 26 to 28 act on
 * folders, sqlite_sequence and report_types.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
public final class HistorySqlStatements extends SharedSQLiteStatement {
    /**
     * Final, so createQuery() returns the same text each time the base class asks. Any code
     * outside 0 to 28, negative codes included, falls to the default.
     */
    public final int queryType;

    public HistorySqlStatements(RoomDatabase arg1, int arg2) {
        super(arg1);
        queryType = arg2;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {

            default:
                // Has no WHERE clause, so it removes every image_servers row.
                return "DELETE FROM image_servers";
            case 28:
                return "DELETE FROM report_types WHERE id = ?";
            case 27:
                // sqlite_sequence holds SQLite's AUTOINCREMENT counters, so deleting the row for a
                // table name resets that table's counter.
                return "DELETE FROM sqlite_sequence WHERE name = ?";
            case 26:
                return "DELETE FROM folders";
            case 25:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            case 24:
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 23:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            case 22:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 21:
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            case 20:
                // For example, a row in state 1 gets stop_reason 1 and any other row gets -256;
                // both end with state 5.
                return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            case 19:
                return "UPDATE workspec SET state=? WHERE id=?";
            case 18:
                return "DELETE FROM workspec WHERE id=?";
            case 17:
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            case 16:
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 15:
                // Deletes rows in states 2, 3 or 5 only when no dependency row names them as
                // prerequisite for a work spec outside those states.
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 14:
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 13:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 12:
                // 9223372036854775807 is Long.MAX_VALUE. The reset applies only when the stored
                // override generation equals the second bound value.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 11:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 10:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 9:
                return "DELETE FROM WorkProgress";
            case 8:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 7:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 6:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 5:
                return "DELETE FROM manga_history";
            case 4:
                return "DELETE FROM manga_history WHERE source = ?";
            case 3:
                return "DELETE FROM manga_history WHERE id = ?";
            case 2:
                return "DELETE FROM book_history";
            case 1:
                return "DELETE FROM book_history WHERE source = ?";
            case 0:
                // Placeholders are 1-based. HistoryUpdateTask binds a single long at index 1,
                // which fits single-placeholder statements like this one.
                return "DELETE FROM book_history WHERE id = ?";
        }
    }
}
