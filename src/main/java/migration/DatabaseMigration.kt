package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.schema.LibDatabaseOpenDelegate

/**
 * The schema migrations of LibDatabase, one [kind] a step: 0 is 5 -> 6, 1 is 6 -> 7, 2 is 7 -> 8.
 * Each step creates the tables of the version-8 schema that the database does not have yet; the
 * tables it already has keep their rows.
 */
class DatabaseMigration(startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            0, 1, 2 -> for (sql in LibDatabaseOpenDelegate.CREATE_TABLES) {
                db.execSQL(sql)
            }
            else -> throw IllegalStateException("Unknown migration kind $kind")
        }
    }
}
