/*
 * Builds a MediaEntry from one feed record, reading the Media from data.media and the optional
 * username from data.user. A missing site falls back to "1", and a media id that cannot be parsed
 * becomes -1.
 */
package app.json

import app.model.content.MediaEntry
import com.bumptech.glide.d_2
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media

object MediaJsonMapper {
	@JvmStatic
	fun parse(json: JSONObject, dateFormat: SimpleDateFormat): MediaEntry {
		val data = json.getJSONObject("data")
		val names = ArrayList<String>()

		// A missing "user" object adds no name, but one that lacks "username" makes getString
		// throw.
		data.optJSONObject("user")?.getString("username")?.let {
			names.add(it)
		}
		val userJson = data.getJSONObject("media")
		val commentUrl = userJson.getString("slug")
		val siteId: String = d_2.z("site", userJson) ?: "1"
		val mediaId = d_2.z("id", userJson)?.toLongOrNull() ?: -1L
		val media = Media(
			name = d_2.w(userJson),
			imageUrl = userJson.optJSONObject("cover")?.let { d_2.z("default", it) } ?: "",
			slugUrl = commentUrl,
			model = userJson.getString("model"),
			sourceId = siteId,
			timestamp = mediaId
		)

		return MediaEntry(
			dateFormat.parse(json.getString("created_at"))?.time ?: 0L,
			json.getJSONObject("content"),
			json.getLong("id"),
			names.toSet(),
			media
		)
	}
}
