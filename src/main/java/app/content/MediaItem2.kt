/*
 * Holds one library entry's title, chapter and reading fields, and maps them into new Media and
 * Chapter objects on demand. Only progress can change after construction.
 */
package app.content

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

abstract class MediaItem2(
    val id: Long,
    val name: String,
    val imageUrl: String,
    val slugUrl: String,
    val type: String,
    val model: String,
    val source: String,
    val chapterId: Long,
    var progress: Int?,
    val hasNew: Boolean,
    val updatedAt: Long,
    val volume: String,
    val number: String,
    val groupId: Long?,
    val language: String?,
    val pages: Int,
    val pageCount: Int
) {
    /**
     * source is passed as sourceId and the entry id as timestamp; chapter, progress, group and
     * language fields are left out.
     */
    fun toMedia(): Media {
        return Media(
            name = name,
            imageUrl = imageUrl,
            slugUrl = slugUrl,
            type = type,
            model = model,
            sourceId = source,
            timestamp = id
        )
    }

    /**
     * The Chapter's progress comes from pages, so the mutable progress field has no effect on this
     * result.
     */
    fun toChapter(): Chapter {
        return Chapter(
            id = chapterId,
            volume = volume,
            number = number,
            progress = pages
        )
    }
}
