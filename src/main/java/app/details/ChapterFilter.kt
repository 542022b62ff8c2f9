package app.details

import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.ui.content.data.Chapter

/**
 * The details of one title as its page shows them (MediaApi.fetchMediaDetails): names, cover,
 * restriction, type, summary, views and rating (average, votes, the user's own), genres and tags,
 * people, teams, chapter count ([pages]), statuses, formats, and the user's bookmark with the chapter
 * it points at. [versionId] is the downloaded version the page shows, if any.
 */
data class ChapterFilter(
    val id: Long,
    val name: String,
    val rusName: String,
    val engName: String,
    val alternativeNames: Array<String>?,
    val slug: String,
    val slugUrl: String,
    val cover: String,
    val modelType: String,
    val source: String,
    val backgroundUrl: String?,
    val restriction: IndependentFilter?,
    val type: IndependentFilter?,
    val summary: String?,
    val closeView: Int,
    val closeComments: Int,
    val releaseDate: String?,
    val views: String?,
    var rating: Triple<String?, String?, Int?>,
    val genres: Array<IndependentFilter>?,
    val tags: Array<IndependentFilter>?,
    val authors: List<Person>?,
    val artists: List<Person>?,
    val publishers: List<Person>?,
    val franchise: List<Person>?,
    val teams: Set<Team>?,
    val meta: Filter?,
    val pages: Int,
    val status: IndependentFilter?,
    val scanlateStatus: IndependentFilter?,
    val format: List<IndependentFilter>?,
    var bookmark: Bookmark?,
    var lastChapter: Chapter?,
    val versionId: Int? = null
) {
    /** How many of the title's chapters are downloaded (a removal of local chapters updates it). */
    var localCount: Int = 0
}
