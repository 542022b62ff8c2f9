package relations

import app.relation.CollectionRelation
import app.relation.ContentRelation
import app.relation.ListItem
import app.relation.MediaRelation
import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection
import ru.zenvavo.ui.content.data.Chapter

/**
 * What a comment was posted on, read from its "relation" object by the comment's relation_type
 * (this string): a title ("manga"/"media"), a chapter of a title ("chapter", [page] as the
 * chapter's page) or a collection ("collection"); any other type gives null. The fields are read
 * as app.json.CommentJsonMapper reads a notification's comment relation.
 */
fun String?.parseMediaItem(relation: JSONObject, page: Int = 1): ListItem? = when (this) {
    "manga", "media" -> MediaRelation(relation.parseRelationMedia(relation.getLong("id")))
    "chapter" -> {
        val mediaObj = relation.getJSONObject("media")
        val chapter = Chapter(
            id = relation.getLong("id"),
            volume = relation.getString("volume"),
            number = relation.getString("number"),
            itemNumber = relation.optInt("item_number"),
            progress = page
        )
        ContentRelation(
            media = mediaObj.parseRelationMedia(mediaObj.getLong("id")),
            content = chapter.copy(branchId = d_2.z("branch_id", relation)?.toLongOrNull() ?: -1L)
        )
    }
    "collection" -> CollectionRelation(
        // site_id defaults to "0"; the other Collection fields are placeholders, as in the mapper.
        Collection(relation.getLong("id"), relation.getString("name"), 0, relation.optString("site_id", "0"), 0, 0, 0, 0L, false, false, false, null)
    )
    else -> null
}

/** A title from a relation's media object (a missing cover throws); [id] goes to timestamp, as in the mapper. */
private fun JSONObject.parseRelationMedia(id: Long): Media = Media(
    name = d_2.w(this),
    imageUrl = getJSONObject("cover").getString("default"),
    slugUrl = getString("slug_url"),
    type = optJSONObject("type")?.let { d_2.z("label", it) } ?: "",
    model = getString("model"),
    sourceId = getString("site"),
    timestamp = id
)
