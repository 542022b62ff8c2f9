package app.bookmarks.model

/** The folders insertion adapter (EntityInsertAdapter kind 0), under the name its callers import. */
typealias ChannelDao = app.cache.dao.EntityInsertAdapter
