/*
 * Fetches one chapter from a remote API by building a "/type/contentId/chapter?" path with an
 * optional branch and required volume and number parameters, then reading the "data" object of the
 * response from host, cast to ApiClient. fetchChapterDetails maps that object into a TextChapter
 * with attachments and teams, while fetchContentAttachments returns just the content and
 * attachments as a pair. Both return null when the response or its "data" object is absent.
 */
package app.api.media

import app.core.SourceConfig
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import content.chapter.items.TextChapter
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.ui.content.data.Chapter
import network.ApiClient

class ChapterRemoteSource(config: SourceConfig, apiClient: ApiClient) :
    BaseCommentPresenter(config, apiClient) {

    suspend fun fetchChapterDetails(
        contentId: String?,
        type: String?,
        chapter: Chapter,
        branchId: Long?,
        token: String
    ): TextChapter? {
        // The branch parameter is added only for a non-null branchId and ends with "&" so volume
        // can follow; branchId 5, volume 2 and number 10 give "branch_id=5&volume=2&number=10".
        val queryBuilder = StringBuilder()
        branchId?.let { queryBuilder.append("branch_id=$it&") }
        queryBuilder.append("volume=${chapter.volume}&")
        queryBuilder.append("number=${chapter.number}")

        val path = StringBuilder("/" + type + "/" + contentId + "/chapter?").append(queryBuilder.toString()).toString()
        // A TextChapter is built only when d_2.z gives a non-null value for "content"; otherwise
        // the whole result is null.
        return (host as ApiClient).fetchObject(path, token)
            ?.optJSONObject("data")
            ?.let { data ->
                d_2.z("content", data)?.let { content ->
                    val id = data.getLong("id")
                    TextChapter(
                        content = content,
                        images = data.optJSONArray("attachments")?.let { attachmentsArray ->
                            List(attachmentsArray.length()) { index ->
                                AttachmentData(attachmentsArray.getJSONObject(index))
                            }.takeIf { it.isNotEmpty() }
                        },
                        sourceId = token,
                        notes = data.optJSONArray("teams")?.let { teamsArray ->
                            val teamsList = mutableListOf<TeamWithLinks>()
                            if (teamsArray.length() > 0) {
                                for (i in 0 until teamsArray.length()) {
                                    // Each team's fields are read with get* calls, unlike the opt*
                                    // reads used elsewhere, so the id, slug_url, name and the
                                    // cover's "default" entry get no fallback values.
                                    val teamJson = teamsArray.getJSONObject(i)
                                    val teamId = teamJson.getLong("id")
                                    val slugUrl = teamJson.getString("slug_url")
                                    teamsList.add(
                                        TeamWithLinks(
                                            id = teamId,
                                            slugUrl = slugUrl,
                                            name = teamJson.getString("name"),
                                            cover = d_2.B(teamJson.getJSONObject("cover").getString("default")),
                                            homepage = d_2.z("website", teamJson),
                                            twitter = d_2.z("vk", teamJson),
                                            discord = d_2.z("discord", teamJson)
                                        )
                                    )
                                }
                            }
                            // With no teams, notes is null rather than an empty list.
                            teamsList.takeIf { it.isNotEmpty() }
                        },
                        chapter = chapter,
                        chapterId = id,
                        count = data.optInt("likes_count", 0),
                        hasDivider = data.optString("is_liked").toBooleanStrictOrNull() == true
                    )
                }
            }
    }

    /**
     * Builds the same path as fetchChapterDetails, but does not need content to be present.
     */
    suspend fun fetchContentAttachments(
        contentId: String,
        type: String,
        branchId: Long?,
        volume: String,
        number: String,
        token: String
    ): Pair<String?, List<AttachmentData>?>? {
        val queryBuilder = StringBuilder()
        branchId?.let { queryBuilder.append("branch_id=$it&") }
        queryBuilder.append("volume=$volume&")
        queryBuilder.append("number=$number")

        val path = StringBuilder("/" + type + "/" + contentId + "/chapter?").append(queryBuilder.toString()).toString()
        return (host as ApiClient).fetchObject(path, token)
            ?.optJSONObject("data")
            ?.let { data ->
                val content = d_2.z("content", data)
                val attachments = data.optJSONArray("attachments")?.let { attachmentsArray ->
                    List(attachmentsArray.length()) { index ->
                        AttachmentData(attachmentsArray.getJSONObject(index))
                    }.takeIf { it.isNotEmpty() }
                }
                // The pair is dropped only when both parts are missing, so either side of a
                // returned pair may still be null.
                if (content != null || attachments != null) {
                    Pair(content, attachments)
                } else {
                    null
                }
            }
    }
}
