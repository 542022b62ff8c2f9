package bookmark

import ru.zenvavo.ui.content.data.Chapter

/** The last chapter read of a bookmarked title and when it was read (ISO-8601 UTC text). */
data class LastItemDto(
    val chapter: Chapter,
    val createdAt: String
)
