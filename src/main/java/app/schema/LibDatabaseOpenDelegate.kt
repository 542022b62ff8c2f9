/*
 * Builds, drops and checks the Room schema of LibDatabase_Impl from one ordered map of table names
 * to column definitions. createAllTables runs one CREATE TABLE IF NOT EXISTS per table and then
 * writes the identity hash row. dropAllTables removes the same tables by name. onValidateSchema
 * compares each table's actual columns with the names parsed out of its definition. onOpen passes
 * every opened database on to LibDatabase_Impl.
 */
package app.schema

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.zenvavo.client.db.LibDatabase_Impl

/**
 * The open delegate of [LibDatabase_Impl]: the schema of version 8 (15 tables), created on a new
 * database and checked against the identity hash that LibDatabase_Impl passes to RoomOpenHelper.
 */
class LibDatabaseOpenDelegate(private val database: LibDatabase_Impl) : RoomOpenHelper.Delegate(8) {

    /**
     * The schema tables are created first and the master table last, so the hash row is written
     * only after every table statement has succeeded.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (sql in CREATE_TABLES) {
            db.execSQL(sql)
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row even if creation runs
        // again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31683e88f5d20d78c66f7269704b8e9e')")
    }

    /**
     * Drops only the schema tables, and room_master_table is not in TABLES, so it stays.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    /**
     * Runs on every open and passes the database to LibDatabase_Impl.initInvalidationTracker.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        database.initInvalidationTracker(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /** A table is valid when it exists with every column the schema gives it. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Tables are checked in schema order, and the first one with a missing column ends
        // validation with a failure.
        for ((table, columns) in TABLE_COLUMNS) {
            val found = HashSet<String>()
            db.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) {
                    found.add(cursor.getString(nameIndex))
                }
            }
            // Only column names are compared: extra columns pass, and types, nullability and keys
            // are not checked. For example, a search table without status fails even though the
            // other eleven columns match.
            if (!found.containsAll(columns)) {
                // The message names the table with the package in parentheses and lists the
                // expected and found names on separate lines.
                return RoomOpenHelper.ValidationResult(false, "$table(ru.zenvavo.client.db).\n Expected: $columns\n Found: $found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * manga_history and book_history share HISTORY_COLUMNS, and the manga and book queues
         * share the two queue strings, so editing one string changes both tables.
         */
        private const val HISTORY_COLUMNS = "(`id` INTEGER NOT NULL, `volume` TEXT, `number` TEXT, `branchId` INTEGER, " +
            "`teamLabel` TEXT, `progress` INTEGER NOT NULL, `totalProgress` INTEGER NOT NULL, `name` TEXT, `imageUrl` TEXT, " +
            "`slugUrl` TEXT, `type` TEXT, `model` TEXT, `source` TEXT, `contentId` INTEGER NOT NULL, `localVersion` INTEGER, " +
            "`isFinished` INTEGER NOT NULL, `writeTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        private const val MEDIA_QUEUE_COLUMNS = "(`slugUrl` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
            "`cover` TEXT NOT NULL, `model` TEXT NOT NULL, `sourceId` TEXT, `path` TEXT NOT NULL, `readyBytes` INTEGER NOT NULL, " +
            "`totalBytes` INTEGER NOT NULL, `readyCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, " +
            "`allNetworks` INTEGER NOT NULL, `data` TEXT, `progress` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, " +
            "PRIMARY KEY(`slugUrl`))"
        private const val CHAPTER_QUEUE_COLUMNS = "(`id` INTEGER NOT NULL, `volume` TEXT, `number` TEXT, " +
            "`itemNumber` INTEGER NOT NULL, `server` TEXT, `readyCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, " +
            "`rootSlug` TEXT, `contentId` INTEGER NOT NULL, `branchId` INTEGER NOT NULL, `sourceId` TEXT, `branchName` TEXT, " +
            "`data` TEXT, `readyBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `error` TEXT, " +
            "`progress` INTEGER NOT NULL, `writeTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        /** The tables in schema order, with the statement that creates each. */
        @JvmField
        val SCHEMA: LinkedHashMap<String, String> = linkedMapOf(
            "search" to "(`hashId` INTEGER NOT NULL, `name` TEXT, `imageUrl` TEXT, `slugUrl` TEXT, `type` TEXT, " +
                "`model` TEXT, `rating` TEXT, `source` TEXT, `id` INTEGER NOT NULL, `year` TEXT, `status` TEXT, " +
                "`writeTime` TEXT, PRIMARY KEY(`hashId`))",
            "filters_groups" to "(`tag` TEXT NOT NULL, `title` TEXT, `type` TEXT, `writeTime` INTEGER NOT NULL, PRIMARY KEY(`tag`))",
            "filters" to "(`filterIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `filterId` TEXT, " +
                "`siteIds` TEXT, `desc` TEXT, `threeState` INTEGER NOT NULL, `tag` TEXT)",
            "junction_group_filters" to "(`tag` TEXT NOT NULL, `filterIndex` INTEGER NOT NULL, PRIMARY KEY(`tag`, `filterIndex`))",
            "user_state" to "(`id` INTEGER NOT NULL, `username` TEXT, `avatar` TEXT, `email` TEXT, `firstAuthTime` INTEGER, " +
                "`lastAuthTime` INTEGER, `writeTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "image_servers" to "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `url` TEXT, " +
                "`siteIds` TEXT, `createdTime` INTEGER NOT NULL)",
            "report_types" to "(`id` INTEGER NOT NULL, `name` TEXT, `label` TEXT, `permissions` TEXT, " +
                "`commentRequired` INTEGER NOT NULL, `description` TEXT, `nameSpaces` TEXT, `order` INTEGER NOT NULL, " +
                "`createdTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "manga_history" to HISTORY_COLUMNS,
            "book_history" to HISTORY_COLUMNS,
            "folders" to "(`id` INTEGER NOT NULL, `name` TEXT, `count` INTEGER NOT NULL, `notify` INTEGER NOT NULL, " +
                "`color` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `siteIds` TEXT, PRIMARY KEY(`id`))",
            "download_queue" to "(`id` INTEGER NOT NULL, `rootSlug` TEXT, `rootId` INTEGER NOT NULL, `url` TEXT, `name` TEXT, " +
                "`readyBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "manga_download_queue" to MEDIA_QUEUE_COLUMNS,
            "chapter_download_queue" to CHAPTER_QUEUE_COLUMNS,
            "book_download_queue" to MEDIA_QUEUE_COLUMNS,
            "book_chapter_download_queue" to CHAPTER_QUEUE_COLUMNS
        )

        /**
         * Keeps SCHEMA's insertion order, so tables are dropped in the order they are listed.
         */
        @JvmField
        val TABLES: List<String> = SCHEMA.keys.toList()

        /** CREATE TABLE IF NOT EXISTS for every table, so it can also fill in tables an old version lacks. */
        @JvmField
        val CREATE_TABLES: List<String> = SCHEMA.map { (table, columns) -> "CREATE TABLE IF NOT EXISTS `$table` $columns" }

        /**
         * Names come from each backticked name followed by a space and INTEGER or TEXT, and key
         * clauses don't match, so junction_group_filters yields tag and filterIndex once each.
         */
        private val TABLE_COLUMNS: Map<String, List<String>> = SCHEMA.mapValues { (_, columns) ->
            Regex("`(\\w+)` (INTEGER|TEXT)").findAll(columns).map { it.groupValues[1] }.toList()
        }
    }
}
