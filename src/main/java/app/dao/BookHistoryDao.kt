package app.dao

import app.cache.dao.RecordWriter
import app.content.MediaItem2
import kotlin.coroutines.Continuation

/** The book reading-history DAO (ComponentContainer): save a row and load one by slug. */
interface BookHistoryDao : RecordWriter, ru.zenvavo.feature.media.data.local.dao.HistoryDao<Any?> {
    fun saveHistory(item: MediaItem2, continuation: Continuation<*>): Any?

    fun getBySlugUrl(slugUrl: String?, continuation: Continuation<*>): Any?
}
