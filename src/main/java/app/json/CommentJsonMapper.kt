/*
 * Builds a CommentEntry from one feed record by reading the comment's author from data.user and
 * then working out what the comment refers to. A typed relation object on the comment is used
 * first (media, chapter or collection), and the path of the share link is used only when that
 * relation is missing. The Comment itself comes from the comment JSON, or else from the link's
 * comm_id query parameter. Post page and share link are each read once and used by both the
 * relation and the Comment.
 */
package app.json

import android.net.Uri
import app.model.content.CommentEntry
import app.relation.ContentRelation
import app.relation.CollectionRelation
import app.relation.ListItem
import app.relation.MediaRelation
import api.SourceResolver
import com.bumptech.glide.d_2
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.content.data.Chapter

object CommentJsonMapper {
	@JvmStatic
	fun parse(json: JSONObject, dateFormat: SimpleDateFormat): CommentEntry {
		val data = json.getJSONObject("data")
		val names = ArrayList<String>()

		// "user" is required here, unlike "comment", so a record without it makes getJSONObject
		// throw.
		val userJson = data.getJSONObject("user")
		val user = LibUser(
			id = userJson.getLong("id"),
			username = userJson.getString("username"),
			avatar = userJson.optJSONObject("avatar")?.let { d_2.z("url", it) }?.let { d_2.B(it) }
		)
		// The author's username is the only name this mapper records.
		names += userJson.getString("username")

		val commentJson: JSONObject? = data.optJSONObject("comment")
		val relation = commentJson?.getString("relation_type")
		val relationObj = commentJson?.optJSONObject("relation")
		// The page falls back to 1 both when there is no comment object and when it has no
		// post_page; it becomes the chapter's progress and the Comment's postPage.
		val pageNum = commentJson?.optInt("post_page", 1) ?: 1

		var commentRelation: ListItem? = null
		// The link is parsed before the branches below because it serves as the fallback relation
		// source and also supplies comm_id.
		val shareUrl = d_2.z("link", data)?.let { Uri.parse(it) }
		when {
			// The typed relation takes precedence over the link, and an unknown relation_type
			// leaves commentRelation null without trying the link, because `when` stops at the
			// first branch that matches.
			relationObj != null && relation != null -> {
				when (relation) {
					"manga", "media" -> {
						val relationId = relationObj.getLong("id")
						val sourceName = d_2.w(relationObj)
						// A cover with a "default" key is required here; if either is missing,
						// getJSONObject or getString throws.
						val imageUrl: String = relationObj.getJSONObject("cover").getString("default")
						val urlName: String = relationObj.getString("slug_url")
						// A missing type object, or a null from d_2.z, leaves the media type as an
						// empty string.
						val mediaType = relationObj.optJSONObject("type")?.let { d_2.z("label", it) } ?: ""
						val mediaModel = relationObj.getString("model")
						val mediaSite = relationObj.getString("site")

						commentRelation = MediaRelation(
							Media(
								name = sourceName,
								imageUrl = imageUrl,
								slugUrl = urlName,
								type = mediaType,
								model = mediaModel,
								sourceId = mediaSite,
								timestamp = relationId
							)
						)
					}

					"chapter" -> {
						// For chapters, every media field is read from the nested "media" object,
						// and only volume, number, item number and branch come from the relation
						// itself.
						val sourceName = d_2.w(relationObj.getJSONObject("media"))
						val chapterId = relationObj.getLong("id")
						val imageUrl = relationObj.getJSONObject("media").getJSONObject("cover").getString("default")
						val urlName = relationObj.getJSONObject("media").getString("slug_url")
						val mediaId = relationObj.getJSONObject("media").getLong("id")
						val mediaType = relationObj.getJSONObject("media").optJSONObject("type")?.let { d_2.z("label", it) } ?: ""
						val mediaModel = relationObj.getJSONObject("media").getString("model")
						val mediaSite = relationObj.getJSONObject("media").getString("site")

						val volumeNumber = relationObj.getString("volume")
						val chapterNumber = relationObj.getString("number")
						val itemNumber = relationObj.optInt("item_number")

						val chapterLink = d_2.z("branch_id", relationObj)
						val m = Media(
							name = sourceName,
							imageUrl = imageUrl,
							slugUrl = urlName,
							type = mediaType,
							model = mediaModel,
							sourceId = mediaSite,
							timestamp = mediaId
						)

						val c = Chapter(
							id = chapterId,
							volume = volumeNumber,
							number = chapterNumber,
							itemNumber = itemNumber,
							progress = pageNum
						)

						// A branch_id that is missing or not numeric is stored as -1; progress was
						// already set from pageNum.
						commentRelation = ContentRelation(
							media = m,
							content = c.copy(branchId = chapterLink?.toLongOrNull() ?: -1L)
						)
					}

					"collection" -> {
						val relationId = relationObj.getLong("id")
						val sourceName = relationObj.getString("name")
						// Only id, name and site come from JSON; site_id defaults to "0" and the
						// other constructor arguments are fixed zero, false or null values.
						val siteId = relationObj.optString("site_id", "0")

						commentRelation = CollectionRelation(
							Collection(relationId, sourceName, 0, siteId, 0, 0, 0, 0L, false, false, false, null)
						)
					}
				}
			}

			shareUrl != null -> {
				// Path segments are slug, volume and chapter, e.g. /some-slug/v2/c15?page=3&bid=7
				// gives slug "some-slug", volume "2", number "15", progress 3 and branch 7;
				// removePrefix leaves a segment unchanged when it lacks the prefix.
				val urlName = shareUrl.pathSegments.firstOrNull()
				val mangaUrl = shareUrl.pathSegments?.getOrNull(1)
				val chapterUrl = shareUrl.pathSegments?.getOrNull(2)

				// A link whose first segment is "news", or that has no path, produces no relation.
				if (urlName != null && urlName != "news") {
					val media = Media(
						slugUrl = urlName,
						model = "manga",
						sourceId = SourceResolver.defaultSource.siteId,
						timestamp = -1L
					)

					// A chapter relation needs both the second and the third segment; with only a
					// slug the comment points at the media alone.
					if (mangaUrl != null && chapterUrl != null) {
						commentRelation = ContentRelation(
							media = media,
							content = Chapter(
								id = -1L,
								volume = mangaUrl.removePrefix("v"),
								number = chapterUrl.removePrefix("c"),
								progress = shareUrl.getQueryParameter("page")?.toIntOrNull() ?: 1,
								branchId = shareUrl.getQueryParameter("bid")?.toLongOrNull() ?: -1L,
							),
						)
					} else {
						commentRelation = MediaRelation(media)
					}
				}
			}
		}

		var comment: Comment? = null
		if (commentJson != null) {
			comment = Comment(
				id = commentJson.getLong("id"),
				rootId = d_2.z("root_id", commentJson)?.toLongOrNull(),
				postPage = pageNum,
				user = user,
				relationType = commentJson.getString("relation_type"),
				relationId = commentJson.getLong("relation_id")
			)
		} else {
			// Without comment JSON, a numeric comm_id still yields a Comment with no root, page 0,
			// type "manga" and relation id -1.
			val chapterId = shareUrl?.getQueryParameter("comm_id")?.toLongOrNull()
			if (chapterId != null) {
				comment = Comment(
					id = chapterId,
					rootId = null,
					postPage = 0,
					user = user,
					relationType = "manga",
					relationId = -1L
				)
			}
		}

		return CommentEntry(
			dateFormat.parse(json.getString("created_at"))?.time ?: 0L,
			json.getJSONObject("content"),
			json.getLong("id"),
			names.toSet(),
			comment,
			commentRelation
		)
	}
}
