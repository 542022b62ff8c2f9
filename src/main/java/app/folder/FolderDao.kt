package app.folder

/** The insertion adapter kind switch (app.cache.dao.EntityInsertAdapter), under the name its callers import. */
typealias FolderDao = app.cache.dao.EntityInsertAdapter
