package app.reader4

import app.details.ChapterFilter
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the details of the reader's title (LoadChapterBranchJob runs it on the IO dispatcher):
 * the saved copy first for a local reader, else the server's; null when neither has them.
 */
class FetchDetailsJob(private val reader: ReaderViewModel) : suspend (CoroutineScope) -> ChapterFilter? {
    override suspend fun invoke(scope: CoroutineScope): ChapterFilter? =
        reader.mediaRepository.getMedia(reader.media, reader.isLocal)
}
