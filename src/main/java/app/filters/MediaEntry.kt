/*
 * Couples a media item with its display title, its subtitle and a mutable vote.
 */
package app.filters

import ru.zenvavo.client.model.VoteData
import ru.zenvavo.feature.media.data.Media

data class MediaEntry(
    val id: Long?,
    val media: Media,
    val title: String,
    val subtitle: String,
    var vote: VoteData?
) : DataValue
