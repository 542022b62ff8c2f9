package app.model

import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

/** The title of a list entry of the web API (name, cover, slug, type, model, site, rating, id). */
fun JSONObject.convertContentMediaItem(): ContentMediaItem = ContentMediaItem(
    d_2.w(this),
    optJSONObject("cover")?.let { cover -> d_2.z("default", cover)?.let { d_2.B(it) } },
    getString("slug_url"),
    optJSONObject("type")?.let { d_2.z("label", it) },
    getString("model"),
    getString("site"),
    optJSONObject("rating")?.let { d_2.z("averageFormated", it) },
    getLong("id"),
    null,
)
