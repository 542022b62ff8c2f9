/*
 * Builds a UserEntry from one feed record whose data.user gives both the LibUser and the single
 * recorded name.
 */
package app.json

import app.model.content.UserEntry
import com.bumptech.glide.d_2
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.zenvavo.client.model.user.LibUser

object UserJsonMapper {
	@JvmStatic
	fun parse(json: JSONObject, dateFormat: SimpleDateFormat): UserEntry {
		val data = json.getJSONObject("data")
		val names = ArrayList<String>()

		val userJson = data.getJSONObject("user")
		// An avatar object without "url" makes getString throw here, while a missing avatar object
		// just leaves the avatar null.
		val user = LibUser(
			id = userJson.getLong("id"),
			username = userJson.getString("username"),
			avatar = userJson.optJSONObject("avatar")?.getString("url")?.let { d_2.B(it) }
		)
		names += userJson.getString("username")

		return UserEntry(
			dateFormat.parse(json.getString("created_at"))?.time ?: 0L,
			json.getJSONObject("content"),
			json.getLong("id"),
			names.toSet(),
			user
		)
	}
}
