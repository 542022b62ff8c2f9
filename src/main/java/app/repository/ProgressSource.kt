package app.repository

import app.content.MediaItem2
import ru.zenvavo.feature.media.data.Media

/**
 * The reading position of one title: its history row (last read chapter and progress), or null when
 * it was never opened.
 */
interface ProgressSource {
    suspend fun getProgress(media: Media): MediaItem2?
}
