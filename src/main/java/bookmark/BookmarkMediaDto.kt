/*
 * One bookmark with status, rating and meta; its media, content and last item may each be absent.
 */
package bookmark

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

data class BookmarkMediaDto(
        val id: Long,
        val status: Int,
        val media: Media?,
        val content: Chapter?,
        val lastItem: LastItemDto?,
        val rating: Int,
        val meta: Meta
)
