package app.links

import app.details.ChapterFilter
import org.json.JSONObject

/**
 * The title as its download request keeps it (the request's data, which the downloader writes to the
 * title folder's info.json): the media under "media" with the keys the local store reads back
 * (records.MediaRecord, app.content.cache.parseLocalDetails), the store's version and the request's
 * time as "writeTime".
 */
fun createUri(media: ChapterFilter, timestamp: Long): JSONObject =
    JSONObject()
        .put("media", JSONObject()
            .put("id", media.id).put("name", media.name).put("rusName", media.rusName).put("engName", media.engName)
            .put("slug", media.slug).put("slugUrl", media.slugUrl).put("imageUrl", media.cover)
            .put("model", media.modelType).put("sourceId", media.source).put("summary", media.summary)
            .put("type", media.type?.let { JSONObject().put("title", it.title) }))
        .put("version", 1)
        .put("writeTime", timestamp)
