package app.content.cache

import app.details.ChapterFilter
import java.io.File
import org.json.JSONObject

/**
 * The details of a downloaded title from its info.json ([json], in the folder [dirPath]): the
 * title object "media" as the download kept it and the downloaded "version". What the file does
 * not keep (lists, counters, the user's bookmark) stays empty; a "cover" file in the folder is
 * the cover, else the kept image address.
 */
fun parseLocalDetails(dirPath: String, json: JSONObject): ChapterFilter {
    val media = json.getJSONObject("media")
    val name = media.optString("name")
    val slugUrl = media.getString("slugUrl")
    val coverFile = File(dirPath, "cover")
    return ChapterFilter(
        id = media.getLong("id"),
        name = name,
        rusName = media.optString("rusName").ifEmpty { name },
        engName = media.optString("engName"),
        alternativeNames = null,
        slug = media.optString("slug").ifEmpty { slugUrl },
        slugUrl = slugUrl,
        cover = if (coverFile.isFile) coverFile.path else media.optString("imageUrl"),
        modelType = media.optString("model"),
        source = media.optString("sourceId"),
        backgroundUrl = null,
        restriction = null,
        type = null,
        summary = media.optString("summary").ifEmpty { null },
        closeView = 0,
        closeComments = 0,
        releaseDate = null,
        views = null,
        rating = Triple(null, null, null),
        genres = null,
        tags = null,
        authors = null,
        artists = null,
        publishers = null,
        franchise = null,
        teams = null,
        meta = null,
        pages = 0,
        status = null,
        scanlateStatus = null,
        format = null,
        bookmark = null,
        lastChapter = null,
        versionId = json.optString("version").toIntOrNull() ?: 0,
    )
}
