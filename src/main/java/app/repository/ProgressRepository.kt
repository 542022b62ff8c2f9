package app.repository

import app.content.MediaItem2
import app.dao.HistoryDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.zenvavo.feature.media.data.Media

/**
 * Manga reading progress, read from the manga history table by the title's slug.
 */
class ProgressRepository(private val historyDao: HistoryDao) : ProgressSource {
    override suspend fun getProgress(media: Media): MediaItem2? =
        suspendCoroutineUninterceptedOrReturn<Any?> { historyDao.loadHistory(media.slugUrl, it) } as MediaItem2?
}
