/*
 * Pairs a Media with a Chapter as a ListItem; the chapter may be null.
 */
package app.relation

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

data class ContentRelation(
    val media: Media,
    val content: Chapter?
) : ListItem()
