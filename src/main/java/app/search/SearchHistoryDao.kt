package app.search

import ru.zenvavo.client.db.LibDatabase

/** The DAO of the `search` table (recently opened titles of the quick search). */
internal fun LibDatabase.dao() = fifthDao
