/*
 * Builds a ChapterEntry from one feed record: the outer object gives the creation time, raw
 * content and record id, while its nested "data" object gives the credited names, the media and an
 * optional chapter. Team names are used first and the user's username only as a fallback. The
 * chapter id and branch id come from different parts of "data" and are joined into a single
 * Branch.
 */
package app.json

import app.model.content.ChapterEntry
import com.bumptech.glide.d_2
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

object ChapterJsonMapper {
	@JvmStatic
	fun parse(json: JSONObject, dateFormat: SimpleDateFormat): ChapterEntry {
		val data = json.getJSONObject("data")
		val names = ArrayList<String>()

		val teams = data.optJSONArray("teams")
		if (teams != null) {
			(0 until teams.length()).forEach { i ->
				names += teams.getJSONObject(i).getString("name")
			}
		}
		// Only the first team's pivot is read, so the chapter id comes from that team alone; no
		// teams or no pivot gives -1, while a pivot without "chapter_id" gives 0 from optLong.
		val pivot = teams?.optJSONObject(0)?.optJSONObject("pivot")

		// The username is used only when no team supplied a name; a "user" object that lacks
		// "username" makes getString throw.
		if (names.isEmpty()) {
			data.optJSONObject("user")?.getString("username")?.let {
				names.add(it)
			}
		}

		val mediaJson = data.getJSONObject("media")
		val mangaUrl = mediaJson.getString("slug")
		val chapterObj = data.optJSONObject("chapter")

		val chapterId = pivot?.optLong("chapter_id") ?: -1L
		// A missing chapter object, or a value that is not a valid Long, leaves branchId null, and
		// then the Chapter gets no branches.
		val branchId = chapterObj?.let { d_2.z("branch_id", it) }?.toLongOrNull()

		val chapter = chapterObj?.run {
			val number = getString("number")
			val volume = getString("volume")

			// The single Branch pairs the pivot chapter id with the chapter's branch id, e.g.
			// chapter_id 42 and branch_id "7" give Branch(id = 42, branchId = 7).
			var branches: List<Branch>? = null
			if (branchId != null) {
				branches = listOf(
					Branch(
						id = chapterId,
						branchId = branchId,
					)
				)
			}

			Chapter(
				id = chapterId,
				branches2 = branches,
				volume = volume,
				number = number,
				itemNumber = optInt("item_number"),
			)
		}

		val siteId = mediaJson.getString("site")
		// An id that cannot be parsed becomes -1 and is stored as the Media timestamp.
		val mediaId = d_2.z("id", mediaJson)?.toLongOrNull() ?: -1L
		val media = Media(
			name = d_2.w(mediaJson),
			imageUrl = mediaJson.optJSONObject("cover")?.let { d_2.z("default", it) } ?: "",
			slugUrl = mangaUrl,
			model = mediaJson.getString("model"),
			sourceId = siteId,
			timestamp = mediaId
		)

		// Names go through toSet, so duplicate team names are kept only once.
		return ChapterEntry(
			dateFormat.parse(json.getString("created_at"))?.time ?: 0L,
			json.getJSONObject("content"),
			json.getLong("id"),
			names.toSet(),
			media,
			chapter
		)
	}
}
