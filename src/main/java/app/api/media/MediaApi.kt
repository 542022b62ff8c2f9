/*
 * Turns JSON replies from the site's HTTP API into the app's media models: votes on similar
 * titles, compact and full title pages, covers, relations, rating and bookmark statistics, the
 * user's bookmark, ratings and catalog pages. Each method builds a path or a JSON body and sends
 * it through the host client inherited from BaseCommentPresenter. It then walks the reply's "data"
 * member with org.json opt and get calls. Optional members become null, empty strings or zero,
 * while a missing required member makes a get call throw JSONException. Calls that post a user
 * action raise ApiException with a Toast when the server sends a toast or no data, and most
 * read-only fetches return null instead. fetchMediaDetails runs fetchBookmark after its own
 * request, and the companion helpers turn nested objects into filters, people and source sections.
 */
package app.api.media

import app.search.model.SearchPersonItem
import app.search.model.SearchTeamItem
import network.ApiClient
import app.api.ApiException
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.covers.CoverItem
import app.covers.CoverUrls
import app.details.ChapterFilter
import app.details.Filter
import app.filters.BookmarkStats
import app.filters.FilterKey
import app.filters.MediaEntry
import app.filters.RatingStatsSection
import app.filters.SortKey
import app.search.SearchType
import app.search.model.SearchUserItem
import app.search.model.SearchItem
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import app.source.SourceManager
import api.SourceResolver
import app.ui.BaseCommentPresenter
import app.util7.formatCount
import com.bumptech.glide.d_2
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.media.CompactMedia
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/**
 * Adds no state beyond what BaseCommentPresenter keeps. Every call reads the client as host cast
 * to ApiClient, so a host of any other type makes each method throw ClassCastException.
 */
class MediaApi(
    sourceManager: SourceManager,
    apiClient: ApiClient
) : BaseCommentPresenter(sourceManager, apiClient) {

    /**
     * Sends a similar-title entry for siteId and reads back the stored entry. Four kinds of reply
     * end in ApiException: no data object, a toast, a similar_by array, or no media object. Only a
     * reply that has data.media returns a MediaEntry.
     */
    suspend fun fetchSimilar(
        siteId: String,
        similarId: Long,
        similarType: String,
        sourceId: Long,
        sourceType: String,
        similarBy: IntArray
    ): MediaEntry {
        val obj = JSONObject()
        obj.put("source_id", sourceId)
        obj.put("source_type", sourceType)
        obj.put("similar_id", similarId)
        obj.put("similar_type", similarType)
        // Each criterion id is sent as a string rather than a number, so similarBy [1, 3] goes out
        // as ["1","3"].
        val jsonArray = JSONArray()
        for (i in similarBy) {
            jsonArray.put(i.toString())
        }
        obj.put("similar_by", jsonArray)
        val string = obj.toString()
        // A null reply from requestUrl falls through to the ApiException below, just like a reply
        // without a data object.
        val obj2 = (host as ApiClient).requestUrl("/api/similar", string, siteId)
        val optJSONObject = obj2?.optJSONObject("data")
            ?: throw ApiException(Toast.fromText("Ошибка сервера"))
        // A similar_by array in the reply is treated as a list of error messages. Only its first
        // string reaches the toast thrown at the end of the method.
        val optJSONArray = optJSONObject.optJSONArray("similar_by")
        if (optJSONArray == null) {
            val optJSONObject2 = optJSONObject.optJSONObject("toast")
            if (optJSONObject2 != null) {
                throw ApiException(Toast.fromJson(optJSONObject2))
            }
            val optJSONObject3 = optJSONObject.optJSONObject("media")
                ?: throw ApiException(Toast.fromText("Ošибка сервера".replace("š", "ш")))
            val optJSONObject4 = optJSONObject.optJSONObject("votes")
            // The entry id is optional: when d_2.z yields null or a non-numeric string, entryId is
            // null. The media id on the next line is required and throws JSONException if it is
            // absent.
            val entryId = d_2.z("id", optJSONObject)?.toLongOrNull()
            val j = optJSONObject3.getLong("id")
            // The fourth Media argument is left empty here, while fetchCatalog passes the
            // formatted rating in that position. cover.default, slug_url, type.label, model and
            // site are all required.
            val media =
                Media(
                    d_2.w(optJSONObject3),
                    optJSONObject3.getJSONObject("cover").getString("default"),
                    optJSONObject3.getString("slug_url"),
                    "",
                    optJSONObject3.getJSONObject("type").getString("label"),
                    optJSONObject3.getString("model"),
                    optJSONObject3.getString("site"),
                    j
                )
            val string2 =
                optJSONObject3.getJSONObject("status").getString("label")
            val string3 =
                optJSONObject.getString("similar")
            // Votes stay null when the reply has no votes object. The user's own vote is parsed
            // from a string, so "1" becomes 1, and an empty or non-numeric value becomes null.
            val votes: VoteData? = optJSONObject4?.let {
                VoteData(
                    it.getInt("up"),
                    it.getInt("down"),
                    it.getString("user").toIntOrNull()
                )
            }
            return MediaEntry(
                entryId,
                media,
                string2,
                string3,
                votes
            )
        }
        // Reached only when data carried similar_by. getString(0) throws JSONException if that
        // array is empty.
        throw ApiException(Toast.fromText(optJSONArray.getString(0)))
    }

    /**
     * Loads a light view of one title by asking only for metadata, metadata.close_comments and
     * close_view on top of the default fields. For model "manga" and slug "abc" the path is
     * "/manga/abc?fields[]=metadata&...", and the request goes to media.sourceId. Returns null
     * when the request or its data object is missing.
     */
    suspend fun fetchCompactMedia(media: Media): CompactMedia? {
        val path = "/" + media.model + "/" + media.slugUrl +
            "?fields[]=metadata&fields[]=metadata.close_comments&fields[]=close_view"
        val fetchObject =
            (host as ApiClient).fetchObject(
                path,
                media.sourceId
            ) ?: return null
        val optJSONObject =
            fetchObject.optJSONObject("data") ?: return null
        val j =
            optJSONObject.getLong("id")
        val name = d_2.w(optJSONObject)
        // Cover, rating and type fall back to an empty string when their object is missing or
        // d_2.z yields null, so CompactMedia never gets null in those positions. id, slug_url,
        // model, site and close_view are required and throw when absent.
        val cover =
            optJSONObject.optJSONObject("cover")?.let { d_2.z("default", it) } ?: ""
        val string2 =
            optJSONObject.getString("slug_url")
        val rating =
            optJSONObject.optJSONObject("rating")?.let { d_2.z("averageFormated", it) } ?: ""
        val type =
            optJSONObject.optJSONObject("type")?.let { d_2.z("label", it) } ?: ""
        val model =
            optJSONObject.getString("model")
        val site =
            optJSONObject.getString("site")
        // close_comments defaults to 0 both when metadata is absent and when metadata lacks that
        // key.
        return CompactMedia(
            name,
            cover,
            string2,
            rating,
            type,
            model,
            site,
            j,
            optJSONObject.getInt("close_view"),
            optJSONObject.optJSONObject("metadata")?.optInt("close_comments") ?: 0
        )
    }

    /**
     * Lists every cover of a title from /{model}/{slugUrl}/covers on siteId. A reply without a
     * data array throws ApiException, while an empty array yields an empty list, so callers can
     * tell a failed load from a title with no covers.
     */
    suspend fun fetchCovers(
        siteId: String,
        slugUrl: String,
        model: String
    ): List<CoverItem> {
        val fetchObject =
            (host as ApiClient).fetchObject(
                "/" + model + "/" + slugUrl + "/covers",
                siteId
            )
        val optJSONArray =
            fetchObject?.optJSONArray("data")
                ?: throw ApiException(Toast.fromText("Ошибка сервера"))

        return if (optJSONArray.length() > 0) {
            val arrayList =
                ArrayList<CoverItem>(optJSONArray.length())
            // Items keep the server's order. Each one also carries its own order field, which is 0
            // when absent.
            for (i2 in 0 until optJSONArray.length()) {
                val optJSONObject =
                    optJSONArray.getJSONObject(i2)
                // cover.default is required for every item and throws if missing. orig and
                // thumbnail go through d_2.z and may be null.
                val covers =
                    optJSONObject.getJSONObject("cover")
                arrayList.add(
                    CoverItem(
                        CoverUrls(
                            covers.getString(
                                "default"
                            ),
                            d_2.z("orig", covers),
                            d_2.z("thumbnail", covers)
                        ),
                        optJSONObject.optInt("order")
                    )
                )
            }
            arrayList
        } else {
            listOf<CoverItem>()
        }
    }

    /**
     * Builds the full title page model from one details request plus the bookmark request made by
     * fetchBookmark. Returns null when the details request or its data object is missing. Required
     * members such as id, name, slug, cover, close_view, teams and items_count throw JSONException
     * when absent.
     */
    suspend fun fetchMediaDetails(media: Media): ChapterFilter? {
        // This base field list is used for every source, and the branches below only append to it.
        val mediaString = StringBuilder("?fields[]=background&fields[]=eng_name&fields[]=otherNames&fields[]=summary&fields[]=releaseDate&fields[]=type_id&fields[]=caution&fields[]=views&fields[]=close_view&fields[]=rate_avg&fields[]=rate&fields[]=genres&fields[]=tags&fields[]=teams&fields[]=authors&fields[]=publisher&fields[]=franchise&fields[]=userRating&fields[]=moderated&fields[]=metadata&fields[]=metadata.count&fields[]=metadata.close_comments")
        val sid = media.sourceId
        // The four library sources add manga status, chapter count, artists and format fields.
        // Source id "5" adds episode, schedule and rate fields instead. Any other source keeps
        // only the base list.
        if (sid == SourceType.MANGALIB.id || sid == SourceType.HENTAILIB.id || sid == SourceType.SLASHLIB.id || sid == SourceType.RANOBELIB.id) {
            mediaString.append("&fields[]=manga_status_id&fields[]=chap_count&fields[]=status_id&fields[]=artists&fields[]=format")
        } else {
            if (sid == "5") {
                mediaString.append("&fields[]=anime_status_id&fields[]=time&fields[]=episodes&fields[]=episodes_count&fields[]=episodesSchedule&fields[]=shiki_rate")
            }
        }
        // With model "manga" and slug "abc" this gives "/manga/abc?fields[]=background&..."
        // followed by any source-specific fields.
        val path = "/" + media.model + "/" + media.slugUrl + mediaString.toString()
        // The bookmark below is always a separate request. A failed load throws (allowEmpty), a
        // 404 as Resources.NotFoundException: the title page's "page_not_found" (ChapterSyncEvent).
        val fetchObject =
            (host as ApiClient).fetchObject(
                path,
                media.sourceId,
                allowEmpty = true
            ) ?: return null
        val optJSONObject =
            fetchObject.optJSONObject("data") ?: return null
        // The bookmark request starts only after the details request has succeeded, one after the
        // other. A null bookmark leaves the last two ChapterFilter arguments null.
        val bookmark =
            fetchBookmark(
                media
            )
        // otherNames are collected into hashSet, an ArrayList that keeps both order and
        // duplicates. An empty or missing array becomes a null otherNames further down.
        val tags =
            optJSONObject.optJSONArray("otherNames")
        val hashSet =
            ArrayList<String>()
        if (tags != null) {
            for (i in 0 until tags.length()) hashSet.add(
                tags.getString(
                    i
                )
            )
        }
        val optJSONObject2 = optJSONObject.optJSONObject("rating")
        // The user's score comes from rating.user as a string, and a non-numeric value gives null.
        // viewRating then also drops values of 0 or below, so "0" and "-1" both end up as null.
        val userRating = optJSONObject2?.let { it.optString("user").toIntOrNull() }
        val optJSONObject3 = optJSONObject.optJSONObject("metadata")
        val id =
            optJSONObject.getLong("id")
        val name =
            optJSONObject.getString("name")
        val altName =
            d_2.z("rus_name", optJSONObject) ?: ""
        val engName =
            optJSONObject.optString("eng_name")
        val otherNames: Array<String>? =
            if (hashSet.isEmpty()) null else hashSet.toTypedArray()
        val slug =
            optJSONObject.getString("slug")
        val slugUrl =
            optJSONObject.getString("slug_url")
        val cover =
            optJSONObject.getJSONObject("cover").getString("default")
        val model =
            media.model
        val backgroundUrl = optJSONObject.optJSONObject("background")?.let { d_2.z("url", it) }
        val ageRestriction =
            optJSONObject.optJSONObject("ageRestriction")

        // A missing ageRestriction makes parseFilter return null as well. When it is present, id 0
        // gives null and any other id gives a filter in the "caution" group; for example {"id":0}
        // gives null and {"id":2} gives a filter.
        val ageRestrictionFilter: IndependentFilter? =
            if (ageRestriction == null) parseFilter(
                optJSONObject,
                "ageRestriction",
                "caution"
            ) else if (ageRestriction.getInt("id") == 0) null else parseFilter(
                optJSONObject,
                "ageRestriction",
                "caution"
            )

        val type =
            parseFilter(
                optJSONObject,
                "type",
                "types"
            )
        val summary =
            d_2.z("summary", optJSONObject)
        val closeView =
            optJSONObject.getInt("close_view")
        val closeComments = optJSONObject3?.optInt("close_comments") ?: 0
        val releaseDate =
            d_2.z("releaseDate", optJSONObject)
        val optJSONObject4 =
            optJSONObject.optJSONObject("views")
        // views.short, rating.average and rating.votesFormated use get calls behind a null check
        // on their parent. So a views or rating object that exists but lacks those keys throws.
        val viewShort = optJSONObject4?.getString("short")
        val rating = optJSONObject2?.getString("average")
        val votesFormated = optJSONObject2?.getString("votesFormated")
        // viewRating holds the average, the formatted vote count and the user score.
        // fetchRatingStats later takes this same triple as the fallback for its vote count.
        val viewRating =
            Triple(
                rating,
                votesFormated,
                if (userRating != null && userRating <= 0) null else userRating
            )
        val optJSONArray =
            optJSONObject.optJSONArray("genres")
        val defaultFilterKey =
            "genres"
        // Genre filters are grouped under "genres". Tag filters go under "tags" with "# " put
        // before the name, so tag "magic" shows as "# magic". A missing array gives null and an
        // empty array gives an empty array.
        val hashSet2: Array<IndependentFilter>? =
            if (optJSONArray == null) {
                null
            } else {
                val obj =
                    java.util.ArrayList<IndependentFilter>()
                var i = 0
                while (i < optJSONArray.length()) {
                    val jSONObject =
                        optJSONArray.getJSONObject(i)
                    val genreName =
                        jSONObject.getString("name")
                    val genreId =
                        jSONObject.getString("id")
                    obj.add(
                        IndependentFilter(
                            genreName,
                            genreId,
                            defaultFilterKey
                        )
                    )
                    i++
                }
                obj.toTypedArray()
            }
        val optJSONArray2 =
            optJSONObject.optJSONArray("tags")
        val hashSet3: Array<IndependentFilter>? =
            if (optJSONArray2 == null) {
                null
            } else {
                val obj2 =
                    java.util.ArrayList<IndependentFilter>()
                var i = 0
                while (i < optJSONArray2.length()) {
                    val jSONObject2 =
                        optJSONArray2.getJSONObject(i)
                    val tgFilterName =
                        "# " + jSONObject2.getString("name")
                    obj2.add(
                        IndependentFilter(
                            tgFilterName,
                            jSONObject2.getString("id"),
                            "tags"
                        )
                    )
                    i++
                }
                obj2.toTypedArray()
            }
        // Authors and artists are both grouped as "people", while publisher and franchise use
        // their own names. Each list is null when its array is missing and empty when the array is
        // empty.
        val optJSONArray3 =
            optJSONObject.optJSONArray("authors")
        val arrayList8: MutableList<Person>? =
            if (optJSONArray3 == null) null else {
                val arrayList6 =
                    ArrayList<Person>()
                var i = 0
                while (i < optJSONArray3.length()) {
                    arrayList6.add(
                        parsePerson(
                            "people",
                            optJSONArray3.getJSONObject(i)
                        )
                    )
                    ++i
                }
                arrayList6
            }
        val optJSONArray4 =
            optJSONObject.optJSONArray("artists")
        val artists: MutableList<Person>? =
            if (optJSONArray4 == null) null else {
                val arrayList7 =
                    ArrayList<Person>()
                var i = 0
                while (i < optJSONArray4.length()) {
                    arrayList7.add(
                        parsePerson(
                            "people",
                            optJSONArray4.getJSONObject(i)
                        )
                    )
                    ++i
                }
                arrayList7
            }
        val optJSONArray5 =
            optJSONObject.optJSONArray("publisher")
        val publisher: MutableList<Person>? =
            if (optJSONArray5 == null) null else {
                val list =
                    ArrayList<Person>()
                var i = 0
                while (i < optJSONArray5.length()) {
                    list.add(
                        parsePerson(
                            "publisher",
                            optJSONArray5.getJSONObject(i)
                        )
                    )
                    ++i
                }
                list
            }
        val optJSONArray6 =
            optJSONObject.optJSONArray("franchise")
        val franchise: MutableList<Person>? =
            if (optJSONArray6 == null) null else {
                val list2 =
                    ArrayList<Person>()
                var i = 0
                while (i < optJSONArray6.length()) {
                    list2.add(
                        parsePerson(
                            "franchise",
                            optJSONArray6.getJSONObject(i)
                        )
                    )
                    ++i
                }
                list2
            }
        // teams is required: getJSONArray throws when it is absent, unlike the optional lists
        // above. Teams that are equal under Team's equality collapse into one in the Set, and an
        // empty list becomes null.
        val jSONArray =
            optJSONObject.getJSONArray("teams")
        val arrayList3 =
            ArrayList<Team>()
        var i = 0
        while (i < jSONArray.length()) {
            val jSONObject7 =
                jSONArray.getJSONObject(i)
            val j = jSONObject7.getLong("id")
            val slugUrl2 =
                jSONObject7.getString("slug_url")
            val teamName =
                jSONObject7.getString("name")
            arrayList3.add(
                Team(
                    j,
                    slugUrl2,
                    teamName,
                    d_2.B(
                        jSONObject7.getJSONObject("cover").getString(
                            "default"
                        )
                    )
                )
            )
            ++i
        }
        val teams: Set<Team>? =
            if (arrayList3.isEmpty()) null else arrayList3.toSet()
        // count is null unless metadata.count exists. Its covers value then defaults to 0.
        val count: Filter? =
            if (optJSONObject3 == null) null else {
                val jSONObject8 =
                    optJSONObject3.optJSONObject(
                        "count"
                    )
                if (jSONObject8 == null) null else Filter(
                    jSONObject8.optInt(
                        "covers"
                    )
                )
            }
        // items_count.uploaded is required and throws when missing.
        val uploaded =
            optJSONObject.getJSONObject("items_count").getInt("uploaded")
        // status and scanlateStatus pass no filter key, so parseFilter groups them under their own
        // names.
        val status =
            parseFilter(
                optJSONObject,
                "status",
                null
            )
        val scanlateStatus =
            parseFilter(
                optJSONObject,
                "scanlateStatus",
                null
            )
        val optJSONArray7 =
            optJSONObject.optJSONArray("format")
        // A format entry is kept only when it is an object and d_2.z yields both a name and an id
        // for it. Other entries are skipped, and a list that stays empty becomes null.
        val options: List<IndependentFilter>? =
            if (optJSONArray7 == null) null else {
                val list3 =
                    ArrayList<IndependentFilter>()
                val n2 = optJSONArray7.length()
                var index = 0
                while (index < n2) {
                    val optJSONObject5 =
                        optJSONArray7.optJSONObject(index)
                    if (optJSONObject5 != null) {
                        val optionName = d_2.z("name", optJSONObject5)
                        val optionsString =
                            if (optionName != null) d_2.z("id", optJSONObject5) else null
                        val formatFilter =
                            if (optionName != null && optionsString != null) IndependentFilter(
                                optionName,
                                optionsString,
                                "format"
                            ) else null
                        if (formatFilter != null) {
                            list3.add(formatFilter)
                        }
                    }
                    ++index
                }
                if (list3.isEmpty()) null else list3
            }
        val sourceId =
            media.sourceId
        return ChapterFilter(
            id,
            name,
            altName,
            engName,
            otherNames,
            slug,
            slugUrl,
            cover,
            model,
            sourceId,
            backgroundUrl,
            ageRestrictionFilter,
            type,
            summary,
            closeView,
            closeComments,
            releaseDate,
            viewShort,
            viewRating,
            hashSet2,
            hashSet3,
            arrayList8,
            artists,
            publisher,
            franchise,
            teams,
            count,
            uploaded,
            status,
            scanlateStatus,
            options,
            bookmark?.first,
            bookmark?.second
        )
    }

    /**
     * Loads the titles listed under /{model}/{slugUrl}/{kind} without passing a site argument to
     * fetchObject. With kind "relations" each label is related_type.label; any other kind reads
     * the similar string, and that throws when an entry lacks it. Entries that are not objects or
     * have no media are skipped, and an empty result comes back as null rather than an empty
     * collection.
     */
    suspend fun fetchRelations(
        slugUrl: String,
        model: String,
        kind: String
    ): Collection<MediaEntry>? {
        val fetchObject =
            (host as ApiClient).fetchObject(
                "/" + model + "/" + slugUrl + "/" + kind
            ) ?: return null
        val optJSONArray =
            fetchObject.optJSONArray("data") ?: return null
        var i = 0
        val arrayList: MutableList<MediaEntry> =
            ArrayList()
        while (i < optJSONArray.length()) {
            val optJSONObject =
                optJSONArray.optJSONObject(i)
            if (optJSONObject != null) {
                val optJSONObject2 =
                    optJSONObject.optJSONObject("media")
                val optJSON =
                    optJSONObject2?.let {
                        val votes =
                            optJSONObject.optJSONObject("votes")
                        // As in fetchSimilar, the entry id may be null, while the media id and the
                        // other media members are required.
                        val j =
                            d_2.z("id", optJSONObject)?.toLongOrNull()
                        val j2 =
                            it.getLong("id")
                        val media =
                            Media(
                                d_2.w(it),
                                it.getJSONObject("cover").getString("default"),
                                it.getString("slug_url"),
                                "",
                                it.getJSONObject("type").getString("label"),
                                it.getString("model"),
                                it.getString("site"),
                                j2
                            )
                        val string =
                            it.getJSONObject("status").getString("label")
                        val string2 =
                            if (kind == "relations") optJSONObject.getJSONObject(
                                "related_type"
                            ).getString("label") else optJSONObject.getString("similar")
                        MediaEntry(
                            j,
                            media,
                            string,
                            string2,
                            if (votes == null) null else VoteData(
                                votes.getInt("up"),
                                votes.getInt("down"),
                                votes.getString("user").toIntOrNull()
                            )
                        )
                    }
                if (optJSON != null) {
                    arrayList.add(optJSON)
                }
            }
            ++i
        }
        return if (arrayList.isEmpty()) null else arrayList
    }

    /**
     * Fetches rating and bookmark statistics in one request and returns up to two sections in a
     * fixed order: RatingStatsSection first, then BookmarkStats. Each is added only when its
     * object is present in data. The list is typed Any, so callers must check each element's type.
     * Returns null when the request fails or neither section exists.
     */
    suspend fun fetchRatingStats(
        slugUrl: String,
        model: String,
        siteId: String,
        viewRating: Triple<String?, String?, Int?>?
    ): List<Any>? {
        val fetchObject: JSONObject? =
            (host as ApiClient).fetchObject(
                "/" + model + "/" + slugUrl + "/stats?bookmarks=true&rating=true",
                siteId
            )
        val `object` =
            ArrayList<Any>()
        if (fetchObject != null) {
            val optJSONObject =
                fetchObject.optJSONObject(
                    "data"
                )
            if (optJSONObject != null) {
                val rating =
                    optJSONObject.optJSONObject(
                        "rating"
                    )
                if (rating != null) {
                    // For example, count 0 with viewRating.second "1.2K" shows "1.2K", count 15
                    // shows formatCount(15), and count 0 with no fallback shows formatCount(0).
                    val count =
                        rating.getInt("count")
                    // Without votes the already known formatted vote count is shown instead of zero.
                    val count2 =
                        if (count > 0 || viewRating?.second == null) formatCount(
                            count
                        ) else viewRating.second!!
                    // Each stat becomes a SortKey of label, percent string and integer value, in
                    // the server's order. A stat missing any of these keys throws.
                    val jSONArray =
                        rating.getJSONArray("stats")
                    val arrayList =
                        ArrayList<SortKey>()
                    var i = 0
                    while (i < jSONArray.length()) {
                        val jSONObject =
                            jSONArray.getJSONObject(i)
                        val `string8` =
                            jSONObject.getString("label")
                        val obj7 =
                            jSONObject.getString("percent")
                        arrayList.add(
                            SortKey(
                                `string8`,
                                obj7,
                                jSONObject.getInt("value")
                            )
                        )
                        i++
                    }
                    `object`.add(
                        RatingStatsSection(
                            count2,
                            viewRating,
                            arrayList
                        )
                    )
                }
            }
        }
        // The bookmark part reads data again on its own, so a missing rating object does not stop
        // the bookmark stats from being added.
        if (fetchObject != null) {
            val optJSONObject2 =
                fetchObject.optJSONObject(
                    "data"
                )
            if (optJSONObject2 != null) {
                val bookmarks =
                    optJSONObject2.optJSONObject(
                        "bookmarks"
                    )
                if (bookmarks != null) {
                    val count3 =
                        bookmarks.getInt("count")
                    val jSONArray2 =
                        bookmarks.getJSONArray("stats")
                    val arrayList2 =
                        ArrayList<FilterKey>()
                    var i2 = 0
                    while (i2 < jSONArray2.length()) {
                        val jSONObject2 =
                            jSONArray2.getJSONObject(i2)
                        val obj9 =
                            jSONObject2.getString("label")
                        val obj10 =
                            jSONObject2.getString("percent")
                        arrayList2.add(
                            FilterKey(
                                obj9,
                                obj10,
                                jSONObject2.getInt("value")
                            )
                        )
                        i2++
                    }
                    `object`.add(
                        BookmarkStats(
                            count3,
                            arrayList2
                        )
                    )
                }
            }
        }
        return if (`object`.isEmpty()) null else `object`
    }

    /**
     * Reads the user's bookmark for a title. Returns null when the request or data is missing, or
     * when data has no id, which optLong maps to -1. Otherwise the Bookmark holds that id and the
     * required status. A chapter is attached only when item exists and its model is "chapter"; any
     * other bookmarked item gives a null second value.
     */
    suspend fun fetchBookmark(media: Media): Pair<Bookmark, Chapter?>? {
        val fetchObject =
            (host as ApiClient).fetchObject(
                "/" + media.model + "/" + media.slugUrl + "/bookmark",
                media.sourceId
            ) ?: return null
        val optJSONObject =
            fetchObject.optJSONObject("data") ?: return null
        val optLong =
            optJSONObject.optLong(
                "id",
                -1L
            )
        if (optLong == -1L) return null
        val optJSONObject2 =
            optJSONObject.optJSONObject("item")
        val optJSONObject3 =
            optJSONObject.optJSONObject("meta")
        var bookmarkChapter: Chapter? = null
        if (optJSONObject2 != null && d_2.z("model", optJSONObject2) == "chapter") {
            val j2 =
                optJSONObject2.getLong("id")
            val branchId =
                d_2.z("branch_id", optJSONObject2)?.toLongOrNull()
            val volume =
                optJSONObject2.getString("volume")
            // The chapter number prefers meta.item_number and falls back to item.number.
            // item.number is required only in that fallback case.
            val number =
                optJSONObject3?.let { d_2.z("item_number", it) }
                    ?: optJSONObject2.getString("number")
            val name =
                d_2.z("name", optJSONObject2) ?: ""
            val itemNumber =
                optJSONObject2.optInt("item_number")
            // A branch list is built only when branch_id parses as a number, and it pairs the
            // chapter id with that branch id.
            val branches =
                if (branchId != null) arrayListOf(Branch(j2, branchId)) else null
            // progress is read from data rather than from item. It is required once a chapter
            // bookmark is being built.
            bookmarkChapter =
                Chapter(
                    j2,
                    branches,
                    null,
                    volume,
                    number,
                    name,
                    itemNumber,
                    optJSONObject.getInt(
                        "progress"
                    )
                )
        }
        return Pair(
            Bookmark(
                optLong,
                optJSONObject.getInt(
                    "status"
                )
            ),
            bookmarkChapter
        )
    }

    /**
     * Sends a score for any rateable type to /api/{rateableType}/rate on siteId. It returns the
     * new average, the formatted vote count and the user's score. A missing data object or a toast
     * in the reply ends in ApiException.
     */
    suspend fun rateMedia(
        score: Int,
        rateableId: Long,
        siteId: String,
        rateableType: String
    ): Triple<String, String, Int?> {
        val obj =
            JSONObject()
        obj.put(
            "rateable_id",
            rateableId
        )
        obj.put(
            "rateable_type",
            rateableType
        )
        obj.put(
            "score",
            score
        )
        val l =
            "/api/" + rateableType + "/rate"
        val fetchObject =
            (host as ApiClient).requestUrl(
                l,
                obj.toString(),
                siteId
            )
        val optJSONObject =
            fetchObject?.optJSONObject("data")
                ?: throw ApiException(Toast.fromText("Ошибка сервера"))
        val optJSONObject2 =
            optJSONObject.optJSONObject("toast")
        if (optJSONObject2 != null) {
            throw ApiException(Toast.fromJson(optJSONObject2))
        }
        val rate =
            optJSONObject.getString("average")
        val votesFormated =
            optJSONObject.getString("votesFormated")
        val tp2 =
            optJSONObject.optString("user")
        val t0 =
            tp2.toIntOrNull()
        // The user score is null when it is empty, non-numeric or 0: "0" gives null and "8" gives
        // 8. Negative values are kept here, unlike in fetchMediaDetails.
        return Triple(
            rate,
            votesFormated,
            if (t0 == null || t0 == 0) null else t0
        )
    }

    /**
     * Loads one catalog page from /{catalogType} on siteId and turns data into search items chosen
     * by searchType. Returns null when the request fails, data is missing or no item was produced,
     * so an empty page is null rather than an empty list. The Boolean tells whether another page
     * follows.
     */
    suspend fun fetchCatalog(
        siteId: String,
        catalogType: String,
        searchType: SearchType
    ): Pair<List<Any>, Boolean>? {
        val compString = StringBuilder()
        compString.append("/" + catalogType)
        if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
            compString.append("&types[]=8")
        }

        val path = compString.toString()
        val response =
            (host as ApiClient).fetchObject(path, siteId) ?: return null
        val dataArray =
            response.optJSONArray("data") ?: return null

        val resultList =
            java.util.ArrayList<Any>()

        // The branches depend on the enum's declaration order: 1 is users, 2 is teams, 3 to 6 are
        // people and anything else is media. Reordering SearchType changes which parser handles
        // each type.
        when (searchType.ordinal) {
            // In every branch each item's members are read with get calls, so one malformed entry
            // throws for the whole page.
            1 -> run {
                val userList = java.util.ArrayList<SearchUserItem>()
                for (i in 0 until dataArray.length()) {
                    val obj = dataArray.getJSONObject(i)
                    val id = obj.getLong("id")
                    val username = obj.getString("username")
                    val avatarBase = obj.getJSONObject("avatar").getString("url")
                    val avatarUrl = d_2.B(avatarBase)
                    val user = LibUser(id, username, avatarUrl)
                    userList.add(SearchUserItem(user))
                }
                resultList.addAll(userList)
            }

            2 -> run {
                val teamList = java.util.ArrayList<SearchTeamItem>()
                for (i in 0 until dataArray.length()) {
                    val obj = dataArray.getJSONObject(i)
                    val id = obj.getLong("id")
                    val slug = obj.getString("slug_url")
                    val name = obj.getString("name")
                    val coverObj = obj.getJSONObject("cover")
                    val coverUrl = coverObj.getString("default")
                    val team = Team(id, slug, name, d_2.B(coverUrl))

                    // Team stats become (value, label) pairs. A missing or empty stats array gives
                    // null.
                    val statsArray = obj.optJSONArray("stats")
                    val statsPairs = statsArray?.let { arr ->
                        val pairs = java.util.ArrayList<Pair<Int, String>>()
                        for (j in 0 until arr.length()) {
                            val stat = arr.getJSONObject(j)
                            val value = stat.getInt("value")
                            val label = stat.getString("label")
                            pairs.add(Pair(value, label))
                        }
                        if (pairs.isEmpty()) null else pairs.toTypedArray()
                    }
                    teamList.add(SearchTeamItem(team, statsPairs))
                }
                resultList.addAll(teamList)
            }

            // Ordinals 3 to 6 share one parser, and searchType.personType sets the person's group.
            // The avatar is null when cover is missing or d_2.z yields no default for it.
            3, 4, 5, 6 -> run {
                val list = java.util.ArrayList<SearchPersonItem>()
                for (i in 0 until dataArray.length()) {
                    val obj = dataArray.getJSONObject(i)
                    val id = obj.getLong("id")
                    val name = d_2.w(obj)
                    val slug = obj.getString("slug_url")

                    val coverObj = obj.optJSONObject("cover")
                    val avatar: String? = coverObj?.let { coverJson ->
                        d_2.z(
                            "default",
                            coverJson
                        )?.let { d_2.B(it) }
                    }
                    val person = Person(id, name, slug, avatar, searchType.personType)
                    list.add(
                        SearchPersonItem(
                            person,
                            d_2.z("alt_name", obj)
                        )
                    )
                }
                resultList.addAll(list)
            }

            // Media results, grouped by source with the default source first.
            else -> run {
                val mediaList = java.util.ArrayList<SearchMediaItem>()
                for (i in 0 until dataArray.length()) {
                    val obj = dataArray.getJSONObject(i)
                    val mId = obj.getLong("id")
                    val name = d_2.w(obj)
                    val coverUrl = obj.getJSONObject("cover").getString("default")
                    val slug = obj.getString("slug_url")
                    val rating = obj.getJSONObject("rating").getString("averageFormated")
                    val label = obj.getJSONObject("type").getString("label")
                    val model = obj.getString("model")
                    val describe = obj.getString("site")
                    val media = Media(
                        name, coverUrl, slug,
                        rating, label, model,
                        describe, mId
                    )
                    val releaseDate = obj.getString("releaseDate")
                    val status = obj.getJSONObject("status")
                        .getString("label")
                    mediaList.add(
                        SearchMediaItem(
                            media,
                            releaseDate,
                            status,
                            false)
                    )
                }
                // The default source's section comes first, then the other SourceType values in
                // declaration order. The default is skipped in the loop so no source appears
                // twice. Items whose sourceId matches no SourceType id are left out of resultList.
                addSourceGroup(mediaList, resultList, SourceResolver.defaultSource)
                for (type in SourceType.values()) {
                    if (SourceResolver.defaultSource != type) {
                        addSourceGroup(mediaList, resultList, type)
                    }
                }
            }
        }
        if (resultList.isEmpty()) {
            return null
        }

        val meta = response.optJSONObject("meta")
        // has_next_page decides whenever meta carries it; otherwise a next page exists when d_2.z
        // gives a non-null links.next. For example, meta {"has_next_page":false} gives false even
        // when links.next is set.
        val hasNextPage = if (meta != null && meta.has("has_next_page")) {
            response.optJSONObject("meta")?.getBoolean("has_next_page") == true
        } else {
            response.optJSONObject("links")?.let { d_2.z("next", it) } != null
        }

        return Pair(resultList, hasNextPage)
    }

    companion object {
        /**
         * Builds a filter from the object under key, or returns null when that member is absent;
         * label and id are required. filterKey names the filter group and defaults to key. So
         * ("status", null) gives group "status", and ("type", "types") gives group "types".
         */
        fun parseFilter(
            jSONObject: JSONObject,
            key: String,
            filterKey: String?
        ): IndependentFilter? = jSONObject.optJSONObject(key)?.let {
            val label: String = it.getString("label")
            IndependentFilter(
                label,
                it.getString("id"),
                filterKey ?: key
            )
        }

        /**
         * Builds a Person in the given group, such as "people", "publisher" or "franchise". id and
         * slug_url are required. The photo stays null when cover is missing or d_2.z yields no
         * default for it.
         */
        fun parsePerson(groupName: String, jSONObject: JSONObject): Person {
            val j = jSONObject.getLong("id")
            val name = d_2.w(jSONObject)
            val slug = jSONObject.getString("slug_url")
            val obj5 = jSONObject.optJSONObject("cover")
            val photo = obj5?.let { d_2.z("default", it)?.let { url -> d_2.B(url) } }
            return Person(j, name, slug, photo, groupName)
        }

        /**
         * Appends one SearchSection holding the items of a single source, in their original order.
         * When none match, nothing is added, so results never get an empty section.
         */
        fun addSourceGroup(list: List<SearchMediaItem>, results: ArrayList<Any>, source: SourceType) {
            val filtered = list.filter { it.media.sourceId == source.id }
            if (filtered.isNotEmpty()) {
                results.add(SearchSection(source.id, ArrayList<SearchItem>(filtered)))
            }
        }
    }
}
