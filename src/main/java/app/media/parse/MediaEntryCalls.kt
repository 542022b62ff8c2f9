package app.media.parse

import org.json.JSONObject

/**
 * A title of a favourites entry under the names the parser gives its fields: the localized name,
 * the cover url, the slug ([path]), the model ([type]), the site and the media id, which [Media]
 * keeps in its timestamp (as the JSON mappers in app.json do).
 */
internal fun Media(
    localizedName: String,
    cover: String,
    path: String,
    type: String,
    site: String,
    id: Long,
): ru.zenvavo.feature.media.data.Media = ru.zenvavo.feature.media.data.Media(
    name = localizedName,
    imageUrl = cover,
    slugUrl = path,
    model = type,
    sourceId = site,
    timestamp = id,
)

/**
 * A favourites entry: the entry [id], its [subtitle] (the raw content JSON), its creation time,
 * the folder names it sits in ([status]), its [media] and the [cover] shown for it (the entry's
 * title field, which the review rows load as an image url).
 */
internal fun MediaTitleEntry(
    id: Long,
    subtitle: JSONObject,
    createdAt: Long,
    status: Set<String>,
    media: ru.zenvavo.feature.media.data.Media,
    cover: String,
): app.model.content.MediaTitleEntry =
    app.model.content.MediaTitleEntry(createdAt, subtitle, id, status, media, cover)
