package app.repository

import app.content.MediaItem2
import app.dao.BookHistoryDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.zenvavo.feature.media.data.Media

/**
 * Book reading progress, read from the book history table by the title's slug.
 */
class ProgressStore(private val mangaEntryDao: BookHistoryDao) : ProgressSource {
    override suspend fun getProgress(media: Media): MediaItem2? =
        suspendCoroutineUninterceptedOrReturn<Any?> { mangaEntryDao.getBySlugUrl(media.slugUrl, it) } as MediaItem2?
}
