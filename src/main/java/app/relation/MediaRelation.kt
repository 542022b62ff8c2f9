/*
 * Wraps a Media as a ListItem; data-class equality follows the wrapped media.
 */
package app.relation

import ru.zenvavo.feature.media.data.Media

data class MediaRelation(
    val media: Media
) : ListItem()
