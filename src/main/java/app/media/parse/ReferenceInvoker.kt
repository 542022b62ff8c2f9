/*
 * Dispatches JSON parsing by kind. Each call takes a JSONObject and a SimpleDateFormat, cast
 * without checks, so wrong argument types throw ClassCastException. Kind 0 builds a
 * MediaTitleEntry inline. Listed groups of other kinds go to the user, comment, chapter or media
 * mappers, and unlisted kinds return null.
 */
package app.media.parse

import app.json.ChapterJsonMapper
import app.json.CommentJsonMapper
import app.json.MediaJsonMapper
import app.json.UserJsonMapper
import app.model.content.MediaTitleEntry
import com.bumptech.glide.d_2
import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media
import java.text.DateFormat
import java.text.SimpleDateFormat

class ReferenceInvoker(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val o = p1 as JSONObject
            val format: DateFormat = p2 as SimpleDateFormat
            // data, data.media, its slug and cover.default are required, and getJSONObject or
            // getString throws JSONException if any is missing. A null model or site falls back to
            // "manga" or "1", and a missing or non-numeric id becomes -1.
            val data = o.getJSONObject("data")
            val status = setOf("Избранное")
            val mediaJson = data.getJSONObject("media")
            val slug = mediaJson.getString("slug")
            val defaultCover = mediaJson.getJSONObject("cover").getString("default")
            // the item's own cover wins over the media cover when present
            val cover = data.optJSONObject("item")?.optJSONObject("cover")
                ?.let { d_2.z("default", it) }
                ?.let { d_2.B(it) } ?: defaultCover
            val id = d_2.z("id", mediaJson)?.toLongOrNull() ?: -1L
            // The Media keeps the media cover even when the item has its own; only the
            // MediaTitleEntry receives the chosen cover.
            val media = Media(
                localizedName = d_2.w(mediaJson),
                cover = defaultCover,
                path = slug,
                type = d_2.z("model", mediaJson) ?: "manga",
                site = d_2.z("site", mediaJson) ?: "1",
                id = id,
            )
            MediaTitleEntry(
                id = o.getLong("id"),
                subtitle = o.getJSONObject("content"),
                createdAt = format.parse(o.getString("created_at"))?.time ?: 0L,
                status = status,
                media = media,
                cover = cover,
            )
        }
        1, 2, 5, 6, 9, 10, 11 -> {
            UserJsonMapper.parse(p1 as JSONObject, p2 as SimpleDateFormat)
        }
        3, 4 -> {
            CommentJsonMapper.parse(p1 as JSONObject, p2 as SimpleDateFormat)
        }
        7, 8 -> {
            ChapterJsonMapper.parse(p1 as JSONObject, p2 as SimpleDateFormat)
        }
        12, 13, 14, 15 -> {
            MediaJsonMapper.parse(p1 as JSONObject, p2 as SimpleDateFormat)
        }
        // The other kind (kotlinx.serialization's element-marker callback) is in
        // ReferenceInvokerLibraryCopies.kt.
        else -> null
    }
}
