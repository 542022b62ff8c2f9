package app.bookmarks

import app.ui.view.ViewFinder
import bookmark.BookmarkMediaDto
import bookmark.LastItemDto
import bookmark.Meta
import chapter.ChapterJson
import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media

/**
 * A bookmark of the bookmarks API ("data" of /api/bookmarks, an entry of /bookmarks, /bookmark of a
 * title): its title ("media", null when absent), the chapter it stands on ("item"), the newest
 * chapter of the title ("last_item") and the counts of "meta".
 */
fun ViewFinder.parseMediaItem(json: JSONObject): BookmarkMediaDto {
    val meta = json.optJSONObject("meta") ?: JSONObject()
    return BookmarkMediaDto(
        id = json.getLong("id"),
        status = json.optInt("status"),
        media = json.optJSONObject("media")?.let { media ->
            Media(
                name = d_2.w(media),
                imageUrl = media.optJSONObject("cover")?.let { d_2.z("default", it) }.orEmpty(),
                slugUrl = media.getString("slug_url"),
                type = media.optJSONObject("type")?.let { d_2.z("label", it) }.orEmpty(),
                model = media.getString("model"),
                sourceId = media.optString("site"),
                timestamp = media.getLong("id"),
            )
        },
        content = json.optJSONObject("item")?.let { ChapterJson.fromJson(it) },
        lastItem = json.optJSONObject("last_item")?.let { last ->
            ChapterJson.fromJson(last)?.let { LastItemDto(it, last.getString("created_at")) }
        },
        rating = json.optInt("rating"),
        meta = Meta(
            itemNumber = meta.optInt("read_count"),
            totalNumber = meta.optInt("items_count"),
            notes = meta.optInt("notes_count"),
            comment = d_2.z("comment", meta),
        ),
    )
}
