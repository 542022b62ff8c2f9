/*
 * Turns JSON replies from the site's REST endpoints into app models and small result tuples. Each
 * suspend method builds a path, sends it through host cast to ApiClient, and then reads the
 * reply's "data", "meta" and "links" objects. Several paths get "&app=1" or a type filter added
 * when UpdateChecker.completeStatus is CENSORED. Depending on the method, a failure ends as
 * ApiException (carrying a server toast or a fixed message), as a null result, or as a specific
 * exception: CountryBlockedException, EmptyResponseException or ConnectException. Paged methods
 * pair their items with a has-next flag taken from meta or links, and parseTopViews and
 * parsePerson are shared by several fetchers.
 */
package app.api

import api.ApiContext
import app.adapter.BaseItem
import app.adapter.TeamItem as FavoriteTeamItem
import app.adapter.PersonFooterItem
import app.adapter.PersonHeaderItem
import app.adapter.PersonItem as PublisherItem
import app.auth2.UpdateChecker
import app.auth2.ContentStatus
import app.catalog.MediaEntry
import app.catalog.PersonItem
import app.catalog.TeamItem
import app.errors.ApiException
import app.errors.CountryBlockedException
import app.errors.EmptyResponseException
import app.mapper.convertChapterItem
import app.model.convertContentMediaItem
import app.network.ApiClient
import app.notice.MessageLevel
import app.ui.BaseCommentPresenter
import ui.home.SectionData
import ui.home.SectionType
import ui.home.model.ChapterDetailItem
import ui.home.model.ChapterItem
import ui.home.model.CollectionItem
import ui.home.model.MediaItem2
import ui.home.model.MediaPageKey
import ui.home.model.WeeklyTopUserItem
import com.bumptech.glide.d_2
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import org.json.JSONObject
import java.net.ConnectException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Every request below goes through host cast to ApiClient, so if host is any other type, each call
 * throws ClassCastException before sending anything.
 */
class MediaRemoteSource(private val d: ApiContext, c: ApiClient) :
    BaseCommentPresenter(d, c) {

    /** The comment API of the same client (callers reach it through this source). */
    fun comments(): app.auth.CommentRepository = d.commentRepository

    /** The user API of the same client (ignore list, profile). */
    fun getProfileService(): app.api2.UserApi = d.userApi

    /** The vote calls of this source. */
    fun votes(): MediaRemoteSource = this

    /** Votes [value] on item [id] of kind [type] (= sendVote). */
    suspend fun vote(value: Int, id: Long, token: String, type: String): VoteData? = sendVote(value, id, token, type)

    /**
     * Deletes the item (a DELETE of its path) and returns the server toast. Here a toast means
     * success; if "data" or its toast is missing, it throws ApiException.
     */
    suspend fun executeAction(
        id: Long,
        token: String,
        type: String
    ): Toast {
        // Only data.toast is read from the reply. A null reply, a reply without data, and data
        // without a toast all fall through to the same fixed-message ApiException, so a caller
        // always gets either a Toast or an exception.
        val response = (host as ApiClient).sendRequest("/api/$type/$id", null, token)
        val data = response?.optJSONObject(TAG_DATA)
        if (data != null) {
            data.optJSONObject("toast")?.let { return Toast.CREATOR.createToast(it) }
        }
        throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))
    }

    /**
     * Files a report and returns the new report id from data.id, or -1 when data has no id. Unlike
     * executeAction, a toast inside data is treated as an error and thrown. lastIndex picks the
     * endpoint: 1 posts to the item's own path (reportType "manga" with mediaId 42 gives
     * /api/manga/42/report), and any other value posts to the shared /api/reports.
     */
    suspend fun sendReport(
        token: String,
        reportType: String,
        mediaId: Long,
        reason: String,
        reportableType: String,
        comment: String?,
        lastIndex: Int
    ): Long {
        // A null comment is sent as an empty string inside metadata, so the metadata object is
        // always present in the body.
        val json = JSONObject()
            .put("reason", reason)
            .put("metadata", JSONObject().put("comment", comment.orEmpty()))
            .put("reportable_id", mediaId)
            .put("reportable_type", reportableType)
            .put(
                "namespaces",
                if (token == SourceType.RANOBELIB.siteId) "reader-book" else "reader-manga"
            )

        val url = if (lastIndex == 1) "/api/$reportType/$mediaId/report" else "/api/reports"
        val response = (host as ApiClient).requestUrl(url, json.toString(), token)

        // A missing reply and a reply without a data object end as the same fixed-message
        // ApiException.
        val data = response?.optJSONObject(TAG_DATA)
            ?: throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        data.optJSONObject("toast")?.let { throw ApiException(Toast.CREATOR.createToast(it)) }

        return data.optLong("id", -1L)
    }

    /**
     * Posts the notify flag wrapped as data.id and data.notify. On success it returns the notify
     * value that was sent, not anything read back from the reply. Only a top-level toast counts as
     * failure here, unlike the methods that look for the toast inside data.
     */
    suspend fun setSubscription(
        id: Long,
        token: String,
        type: String,
        notify: Boolean
    ): Boolean {
        val url = "/api/${type}/${id}/subscribe"
        val body = JSONObject().put("data", JSONObject().put("id", id).put("notify", notify))
        val response = (host as ApiClient).requestUrl(url, body.toString(), token) ?:
            throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        response.optJSONObject("toast")?.let { throw ApiException(Toast.CREATOR.createToast(it)) }
        return notify
    }

    /**
     * Posts a vote and returns the new up and down counts plus the user's own vote. The reply is
     * checked in this order: a top-level message becomes an ERROR toast, then a toast inside data
     * is thrown as it is, then the counts are read from data if present, otherwise from the top
     * level.
     */
    suspend fun sendVote(
        voteType: Int,
        id: Long,
        token: String,
        content: String
    ): VoteData {
        val url = "/api/${content}/${id}/vote"
        val body = JSONObject().put("vote", voteType)
        val response = (host as ApiClient).requestUrl(url, body.toString(), token) ?:
            throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        val errorMessage = d_2.z("message", response)
        if (errorMessage != null) throw ApiException(Toast(MessageLevel.ERROR, errorMessage))

        val data = response.optJSONObject(TAG_DATA)
        data?.optJSONObject("toast")?.let { throw ApiException(Toast.CREATOR.createToast(it)) }

        // getInt and getString throw JSONException when up, down or user is missing from the
        // chosen object, and that exception is not wrapped in ApiException. A user string that is
        // not an integer becomes a null vote.
        return if (data != null) {
            VoteData(data.getInt("up"), data.getInt("down"), data.getString("user").toIntOrNull())
        } else {
            VoteData(response.getInt("up"), response.getInt("down"), response.getString("user").toIntOrNull())
        }
    }

    /**
     * Loads one page of chapter updates. filterType 1 selects the user's own feed, and any other
     * value selects the general one. The flag is true only when meta reports a next page and the
     * requested page does not exceed current_page. For example, page 3 with current_page 2 gives
     * false even when has_next_page is true.
     */
    suspend fun fetchLatestUpdates(
        token: String,
        filterType: Int,
        page: Int
    ): Pair<List<ChapterItem>, Boolean> {
        val url = if (filterType == 1) "/user-latest-updates" else "/latest-updates"
        val endpoint = "$url?page=$page" +
            if (UpdateChecker.completeStatus == ContentStatus.CENSORED) "&app=1" else ""

        // Dates are parsed as UTC. A new formatter is built on each call, because SimpleDateFormat
        // is not thread-safe, and it is handed to convertChapterItem together with the page.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val obj = (host as ApiClient).fetchObject(endpoint, token)
            ?: throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))
        val data = obj.optJSONArray(TAG_DATA)
            ?: throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        val meta = obj.optJSONObject(TAG_META)
        // Without meta, currentPage falls back to the requested page and hasNext is false, so the
        // page is treated as the last one.
        val currentPage = meta?.optInt("current_page") ?: page
        val hasNext = meta?.optBoolean("has_next_page") == true

        val items = ArrayList<ChapterItem>()
        for (i in 0 until data.length()) {
            // Entries that are not objects, or that convertChapterItem maps to null, are skipped
            // without failing the page.
            val item = data.optJSONObject(i)?.convertChapterItem(formatter, page) ?: continue
            items.add(item)
        }

        return items to (hasNext && !(page > currentPage))
    }

    /**
     * Loads one catalog page for a site and maps each entry to ContentMediaItem. It returns null
     * for a missing reply, missing data or an empty page. query is appended unchanged after page=,
     * so any parameters it carries need their own leading &. A CENSORED status adds a fixed type
     * filter.
     */
    suspend fun fetchCatalog(
        page: Int,
        query: String?,
        type: String,
        site: String,
        statusList: ArrayList<Folder>?
    ): Pair<List<ContentMediaItem>, Boolean>? {
        var endpoint = "/$type?site_id[]=$site&fields[]=rate&fields[]=rate_avg&fields[]=userBookmark&page=$page"
        if (!query.isNullOrEmpty()) endpoint += query
        if (UpdateChecker.completeStatus == ContentStatus.CENSORED) endpoint += "&types[]=8"

        // A COUNTRY_BLOCK code in meta aborts with CountryBlockedException before any data is
        // read.
        val obj = (host as ApiClient).fetchObject(endpoint, site, allowEmpty = true) ?: return null
        obj.optJSONObject(TAG_META)?.let { meta ->
            if (d_2.z("err_code_id", meta) == "COUNTRY_BLOCK") throw CountryBlockedException()
        }

        val data = obj.optJSONArray(TAG_DATA) ?: return null
        val items = ArrayList<ContentMediaItem>()

        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            // The bookmark status is matched to statusList by folder id, so status 2 picks the
            // Folder whose id is 2. With no bookmark, no list, or no matching id, folder stays
            // null.
            val bookmark = item.optJSONObject("userBookmark")?.optInt("status")

            // Required fields are read with get*, so a single entry missing id, cover.default,
            // slug_url, type.label, model or rating.averageFormated throws JSONException and fails
            // the whole page.
            val id = item.getLong(TAG_ID)
            val name = d_2.w(item)
            val coverUrl = item.getJSONObject("cover").getString("default")
            val slugUrl = item.getString("slug_url")
            val typeLabel = item.getJSONObject("type").getString(TAG_LABEL)
            val model = item.getString("model")
            val rating = item.getJSONObject(TAG_RATING).getString("averageFormated")
            val folder = if (bookmark != null && statusList != null) {
                statusList.firstOrNull { it.id == bookmark }
            } else {
                null
            }

            items.add(ContentMediaItem(name, coverUrl, slugUrl, typeLabel, model, site, rating, id, folder))
        }

        // An empty page yields null rather than an empty list, so callers see it the same way as a
        // missing reply.
        val result = items.toMutableList().takeIf { it.isNotEmpty() } ?: return null

        val meta = obj.optJSONObject(TAG_META)
        // has_next_page in meta decides when it is present. Otherwise, a next entry in links marks
        // that another page exists.
        return result to if (meta != null && meta.has("has_next_page")) {
            obj.optJSONObject(TAG_META)?.getBoolean("has_next_page") == true
        } else {
            obj.optJSONObject(TAG_LINKS)?.let { d_2.z("next", it) } != null
        }
    }

    /**
     * Builds the home feed from one reply and returns its sections in display order: popular, top
     * views, collections (COMPLETE status only), weekly top users, newest, and latest updates. A
     * null reply throws ConnectException, a COUNTRY_BLOCK code throws CountryBlockedException, and
     * a toast inside data is thrown as ApiException.
     */
    suspend fun fetchHomeSections(token: String, url: String): List<SectionData>? {
        val obj = (host as ApiClient).fetchObject(buildString {
            append("?time=")
            append(url)

            if (UpdateChecker.completeStatus == ContentStatus.CENSORED) append("&app=1")
        }, token, allowEmpty = true) ?: throw ConnectException()

        obj.optJSONObject(TAG_META)?.let { meta ->
            if (d_2.z("err_code_id", meta) == "COUNTRY_BLOCK") throw CountryBlockedException()
        }

        // data, popular, currently_views, newest and latest_updates are read with get*, so a reply
        // missing any of them throws JSONException out of this method. collections and
        // weekly_top_users are optional.
        val data = obj.getJSONObject(TAG_DATA)
        data.optJSONObject("toast")?.let { throw ApiException(Toast.CREATOR.createToast(it)) }

        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val sections = buildList<SectionData> {
            val popular = data.getJSONArray("popular")
            val popularItems = ArrayList<ChapterItem>()
            for (i in 0 until popular.length()) {
                val item = popular.optJSONObject(i) ?: continue
                // Each popular entry is built inside runCatching, so an entry lacking metadata,
                // last_item or a required field is dropped instead of failing the feed. A
                // branch_id that is not numeric leaves branches null.
                runCatching {
                    val metadata = item.optJSONObject("metadata") ?: return@runCatching null
                    val lastItem = metadata.getJSONObject("last_item") ?: return@runCatching null
                    val lastItemId = lastItem.getLong(TAG_ID)
                    val branchId = lastItem.getString("branch_id").toLongOrNull()
                    val media = item.convertContentMediaItem()
                    val chapterId = lastItem.getLong(TAG_ID)
                    val volume = lastItem.getString("volume")
                    val number = lastItem.getString("number")
                    val itemNumber = lastItem.optInt("item_number")
                    val branches = branchId?.let { arrayListOf(Branch(lastItemId, it)) }
                    ChapterItem(
                        media,
                        Chapter(chapterId, branches, volume = volume, number = number, itemNumber = itemNumber)
                    )
                }.getOrNull()?.let { popularItems.add(it) }
            }
            // The popular section is added only when at least one entry survived parsing.
            if (popularItems.isNotEmpty()) {
                add(SectionData(items = popularItems, type = SectionType.HORIZONTAL_LIST))
            }

            // Top views reuse parseTopViews and are left out when it returns null.
            parseTopViews(data.getJSONObject("currently_views"))?.let { add(it) }

            // The collections section is built only under COMPLETE status, and only when the reply
            // carries a collections array.
            if (UpdateChecker.completeStatus == ContentStatus.COMPLETE) {
                data.optJSONArray("collections")?.let { collections ->
                    val items = ArrayList<CollectionItem>()
                    for (i in 0 until collections.length()) {
                        val c = collections.optJSONObject(i) ?: continue
                        // A collection without previews or votes is dropped. A created_at that
                        // fails to parse becomes 0 instead of dropping the collection.
                        runCatching {
                            val previews = c.optJSONArray("previews") ?: return@runCatching null
                            val votes = c.optJSONObject("votes") ?: return@runCatching null
                            val collection = ru.zenvavo.ui.collections.data.model.Collection(
                                c.getLong(TAG_ID),
                                d_2.z(TAG_NAME, c) ?: "",
                                c.optInt("views"),
                                c.optString("site_id", "0"),
                                c.optInt("favorites_count"),
                                c.optInt("comments_count"),
                                c.optInt("items_count"),
                                runCatching {
                                    formatter.parse(c.getString("created_at"))?.time
                                }.getOrNull() ?: 0L,
                                c.optBoolean("adult"),
                                c.optBoolean("spoiler"),
                                c.optBoolean("interactive"),
                                VoteData(
                                    votes.optInt("up"),
                                    votes.optInt("down"),
                                    d_2.z("user", votes)?.toIntOrNull()
                                )
                            )
                            // Previews that are not objects, or whose image comes out null, are
                            // skipped. If none remain, the item gets a null array instead of an
                            // empty one.
                            val previewImages = ArrayList<String>()
                            for (j in 0 until previews.length()) {
                                val preview = previews.optJSONObject(j)
                                if (preview != null) {
                                    val image = d_2.z("default", preview)?.let { d_2.B(it) }
                                    if (image != null) previewImages.add(image)
                                }
                            }
                            CollectionItem(
                                collection,
                                previewImages.takeIf { it.isNotEmpty() }?.toTypedArray()
                            )
                        }.getOrNull()?.let { items.add(it) }
                    }
                    // The collections section is added only when at least one collection parsed.
                    if (items.isNotEmpty()) {
                        add(SectionData(
                            "Последние коллекции",
                            items,
                            true,
                            false,
                            SectionType.HORIZONTAL_LIST
                        ))
                    }
                }
            }

            data.optJSONArray("weekly_top_users")?.let { topUsers ->
                val users = ArrayList<WeeklyTopUserItem>()
                // The rank counts every listed user, including entries that fail to parse
                var localRank = 0
                for (i in 0 until topUsers.length()) {
                    val userObj = topUsers.optJSONObject(i) ?: continue
                    localRank++
                    runCatching {
                        // Users without points_info, or missing id, username, avatar.url or a
                        // required points field, are dropped.
                        val pointObj = userObj.optJSONObject("points_info") ?: return@runCatching null
                        val user = LibUser(
                            userObj.getLong(TAG_ID),
                            userObj.getString("username"),
                            d_2.B(userObj.getJSONObject("avatar").getString("url"))
                        )
                        val top = d_2.z("top", pointObj)
                        val totalPoints = d_2.z("total_points", pointObj)
                        val pointsInfo = PointInfo(
                            pointObj.getInt("level"),
                            pointObj.getInt("max_level_points"),
                            top,
                            totalPoints,
                            pointObj.getInt("current_level_points")
                        )
                        // For example, if the second of three users fails to parse, the list holds
                        // ranks 1 and 3.
                        WeeklyTopUserItem(user, localRank, pointsInfo)
                    }.getOrNull()?.let { users.add(it) }
                }
                if (users.isNotEmpty()) {
                    add(SectionData(
                        "Топ активных недели",
                        users,
                        type = SectionType.WEEKLY_TOP_USERS
                    ))
                }
            }

            // Unlike the other lists, newest entries are converted without runCatching, so a
            // failing conversion throws out of the whole method. This section is always added,
            // even with no items, so the returned list is never empty once this point is reached.
            val newest = data.getJSONArray("newest")
            val newestItems = ArrayList<MediaItem2>()
            for (i in 0 until newest.length()) {
                val item = newest.optJSONObject(i) ?: continue
                newestItems.add(MediaItem2(item.convertContentMediaItem()))
            }
            add(SectionData("Новинки", newestItems, type = SectionType.HORIZONTAL_LIST))

            val latestUpdates = data.getJSONArray("latest_updates")
            val updates = ArrayList<ChapterItem>()
            for (i in 0 until latestUpdates.length()) {
                // latest_updates entries are converted with page 1 and the shared UTC formatter.
                // Null results are skipped, and an empty list adds no section.
                val item = latestUpdates.optJSONObject(i)?.convertChapterItem(formatter, 1) ?: continue
                updates.add(item)
            }
            if (updates.isNotEmpty()) {
                add(SectionData("Последние обновления", updates, type = SectionType.RECENT_UPDATES))
            }
        }

        return sections.takeIf { it.isNotEmpty() }?.toMutableList()
    }

    /**
     * Posts the source id and type to the favorites endpoint. It returns is_subscribed from data
     * together with the label and numeric value of meta.stats. A top-level toast is thrown as
     * ApiException, and missing data, meta or stats fields throw JSONException.
     */
    suspend fun addFavorite(
        id: Long,
        token: String,
        type: String
    ): Triple<Boolean, String, Int> {
        val json = JSONObject().put("source_id", id).put("source_type", type)
        val obj = (host as ApiClient).requestUrl("/api/favorites", json.toString(), token) ?:
            throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        obj.optJSONObject("toast")?.let { throw ApiException(Toast.CREATOR.createToast(it)) }

        val stats = obj.getJSONObject(TAG_META).getJSONObject("stats")
        obj.getJSONObject(TAG_DATA).run {
            return Triple(
                getBoolean("is_subscribed"),
                stats.getString(TAG_LABEL),
                stats.getInt("value")
            )
        }
    }

    /**
     * Loads a page of favorites and maps each entry by source_type: people and character become
     * PersonFooterItem, team becomes the team item with its stats, franchise becomes
     * PersonHeaderItem, and publisher becomes the person item. type is appended unchanged after
     * the page number. An unknown source_type makes the whole page return null, as do a missing
     * reply, missing data or an empty result.
     */
    suspend fun fetchFavorites(
        page: Int,
        token: String,
        type: String
    ): Pair<List<BaseItem>, Boolean>? {
        val obj = (host as ApiClient).fetchObject("/favorites?page=$page$type", token) ?: return null
        val data = obj.optJSONArray(TAG_DATA) ?: return null
        val items = ArrayList<BaseItem>()

        for (i in 0 until data.length()) {
            val entry = data.optJSONObject(i) ?: continue
            val source = entry.getString("source_type")
            val relation = entry.getJSONObject("relation")
            val sourceId = entry.getLong("source_id")
            val subscribed = entry.getBoolean("is_subscribed")

            val item: BaseItem = when (source) {
                "people", "character" -> PersonFooterItem(sourceId, subscribed, parsePerson(source, relation))
                "team" -> {
                    val team = Team(
                        relation.getLong(TAG_ID),
                        relation.getString("slug_url"),
                        relation.getString(TAG_NAME),
                        d_2.B(relation.getJSONObject("cover").getString("default"))
                    )
                    // Team stats keep every entry here, unlike fetchEntityPage, which drops the
                    // chapter counters. An empty stats array becomes null.
                    val stats = relation.optJSONArray(TAG_STATS)?.let { array ->
                        val list = ArrayList<Pair<Int, String>>()
                        for (j in 0 until array.length()) {
                            val stat = array.getJSONObject(j)
                            list.add(Pair(stat.getInt("value"), stat.getString(TAG_LABEL)))
                        }
                        list.takeIf { it.isNotEmpty() }?.toTypedArray()
                    }
                    FavoriteTeamItem(sourceId, subscribed, team, stats)
                }
                "franchise" -> PersonHeaderItem(sourceId, subscribed, parsePerson(source, relation))
                "publisher" -> PublisherItem(sourceId, subscribed, parsePerson(source, relation))
                else -> return null
            }
            items.add(item)
        }

        if (items.isEmpty()) return null
        // The has-next flag depends only on whether links has a next entry; meta is not consulted
        // here.
        return items to (obj.optJSONObject(TAG_LINKS)?.let { d_2.z("next", it) } != null)
    }

    /**
     * Loads a page of the tab named by tab. teams become TeamItem, the four person-like tabs
     * become PersonItem wrapping ExtendedPerson, and any other tab returns null. A missing reply
     * or missing data throws ApiException, and an empty page returns null.
     */
    suspend fun fetchEntityPage(
        token: String,
        tab: String,
        query: String,
        page: Int
    ): Pair<List<Any>, Boolean>? {
        val obj = (host as ApiClient).fetchObject("/$tab?page=$page$query", token) ?:
            throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))

        val data = obj.optJSONArray(TAG_DATA)
            ?: throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))
        val items = ArrayList<Any>()

        for (i in 0 until data.length()) {
            // getJSONObject throws if an element is not an object, so unlike the favorites loop,
            // one bad element fails the whole page.
            val item = data.getJSONObject(i)
            val entry: Any = when (tab) {
                "teams" -> {
                    val team = Team(
                        item.getLong(TAG_ID),
                        item.getString("slug_url"),
                        item.getString(TAG_NAME),
                        d_2.B(item.getJSONObject("cover").getString("default"))
                    )
                    val statsArray = item.optJSONArray(TAG_STATS)
                    var stats: Array<Pair<Int, String>>? = null
                    if (statsArray != null) {
                        val list = ArrayList<Pair<Int, String>>()
                        for (j in 0 until statsArray.length()) {
                            val stat = statsArray.optJSONObject(j)
                            if (stat != null) {
                                val tag = stat.getString("tag")
                                // Chapter counters are left out of team stats
                                if (tag != "chapters" && tag != "chapters_per_month") {
                                    list.add(Pair(stat.getInt("value"), stat.getString(TAG_LABEL)))
                                }
                            }
                        }
                        stats = list.takeIf { it.isNotEmpty() }?.toTypedArray()
                    }
                    TeamItem(team, stats)
                }
                "people", "franchise", "publisher", "character" -> {
                    // Counts are read under the keys "1" up to the object's size, in that order.
                    // For example, three entries are read under keys 1, 2 and 3.
                    val titles = ArrayList<Int>().apply {
                        val countDetails = item.optJSONObject("titles_count_details")
                        if (countDetails != null && countDetails.length() > 0) {
                            for (j in 1..countDetails.length()) {
                                countDetails.optInt(j.toString()).takeIf { it != -1 }?.let(::add)
                            }
                        }
                    }

                    val subscription = item.optJSONObject("subscription")
                    val id = item.getLong(TAG_ID)
                    val name = d_2.w(item)
                    val altName = d_2.z("alt_name", item)
                    val description = d_2.z("dsc", item)
                    val slugUrl = item.getString("slug_url")
                    val coverUrl = item.optJSONObject("cover")?.getString("default")?.let { d_2.B(it) }
                    // When a subscription is present, it must carry source_id, source_type and
                    // is_subscribed, or JSONException fails the page.
                    val favourite = subscription?.run {
                        val sourceId = getLong("source_id")
                        val sourceType = getString("source_type")
                        FavouriteData(sourceType, sourceId, getBoolean("is_subscribed"))
                    }
                    val stats = item.optJSONArray(TAG_STATS)?.let { array ->
                        val list = ArrayList<Pair<Int, String>>()
                        for (j in 0 until array.length()) {
                            val stat = array.getJSONObject(j)
                            list.add(Pair(stat.getInt("value"), stat.getString(TAG_LABEL)))
                        }
                        list.takeIf { it.isNotEmpty() }?.toTypedArray()
                    }
                    val possibleToReleases = titles.takeIf { it.isNotEmpty() }?.toTypedArray()

                    PersonItem(
                        ExtendedPerson(
                            id,
                            name,
                            slugUrl,
                            coverUrl,
                            tab,
                            altName,
                            description,
                            favourite,
                            stats,
                            possibleToReleases
                        )
                    )
                }
                else -> return null
            }

            items.add(entry)
        }

        if (items.isEmpty()) return null

        // The -1 default marks last_page as absent, which sends the decision to the links check.
        // For example, page 4 with last_page 5 gives true, and page 5 gives false.
        val lastPage = obj.optJSONObject(TAG_META)?.optInt("last_page", -1)?.takeIf { it != -1 }
        val hasNext = if (lastPage != null) {
            page < lastPage
        } else {
            obj.optJSONObject(TAG_LINKS)?.let { d_2.z("next", it) } != null
        }
        return items to hasNext
    }

    /**
     * Loads one entity by tab and slug and returns it with its subscription state kept apart; the
     * person's own favourite is left null. It returns null when the reply or its data is missing.
     * Stats go to credits and the title counts to scores.
     */
    suspend fun fetchTitle(
        token: String,
        tab: String,
        slug: String
    ): Pair<ExtendedPerson, FavouriteData?>? {
        val data = (host as ApiClient).fetchObject("/$tab/$slug", token)?.optJSONObject(TAG_DATA) ?: return null
        // Title counts are collected the same way as in fetchEntityPage, from keys "1" up to the
        // object's size.
        val titles = ArrayList<Int>().apply {
            val countDetails = data.optJSONObject("titles_count_details")
            if (countDetails != null && countDetails.length() > 0) {
                for (i in 1..countDetails.length()) {
                    countDetails.optInt(i.toString()).takeIf { it != -1 }?.let(::add)
                }
            }
        }

        val subscription = data.optJSONObject("subscription")

        val id = data.getLong(TAG_ID)
        val name = d_2.w(data)
        val altName = d_2.z("alt_name", data)
        val description = d_2.z("dsc", data)
        val slugUrl = data.getString("slug_url")
        val coverUrl = data.optJSONObject("cover")?.optString("default")?.let { d_2.B(it) }
        val stats = data.optJSONArray(TAG_STATS)?.let { array ->
            val list = ArrayList<Pair<Int, String>>()
            for (i in 0 until array.length()) {
                val stat = array.getJSONObject(i)
                list.add(Pair(stat.getInt("value"), stat.getString(TAG_LABEL)))
            }
            list.takeIf { it.isNotEmpty() }?.toTypedArray()
        }
        val possibleToReleases = titles.takeIf { it.isNotEmpty() }?.toTypedArray()

        val person = ExtendedPerson(
            id,
            name,
            slugUrl,
            coverUrl,
            tab,
            altName,
            description,
            favourite = null,
            credits = stats,
            scores = possibleToReleases
        )

        return person to subscription?.run {
            val sourceId = getLong("source_id")
            val sourceType = getString("source_type")
            FavouriteData(sourceType, sourceId, getBoolean("is_subscribed"))
        }
    }

    /**
     * Loads the top-views block for one time filter and parses it with the same routine the home
     * feed uses. A missing reply or missing data gives null.
     */
    suspend fun fetchTopViews(token: String, type: String): SectionData? {
        val data = (host as ApiClient).fetchObject("/media/top-views?time=$type".run {
            if (UpdateChecker.completeStatus == ContentStatus.CENSORED) "$this&app=1" else this
        }, token)?.optJSONObject(TAG_DATA) ?: return null

        return parseTopViews(data)
    }

    /**
     * Builds one TOP_VIEWS section whose items are nested sections, one per key of the items
     * object. Key "1" is titled novelties, "2" gaining-popularity, and every other key popularity.
     * Entries without media or views, or that fail conversion, are logged and skipped, so a
     * category can end up empty and still be added. Returns null when items is absent or has no
     * keys.
     */
    fun parseTopViews(data: JSONObject): SectionData? {
        val sections = ArrayList<SectionData>()
        val items = data.optJSONObject(TAG_ITEMS) ?: return null

        var categoryIndex = 0
        val keys = items.keys()

        while (keys.hasNext()) {
            val jsonKey = keys.next()
            val json = when {
                jsonKey == "1" -> "novelties"
                jsonKey == "2" -> "gaining-popularity"
                else -> "popularity"
            }

            val array = items.getJSONArray(jsonKey)
            val entries = ArrayList<MediaPageKey>()
            for (i in 0 until array.length()) {
                val entry = array.optJSONObject(i) ?: continue
                // categoryIndex counts categories in iteration order, not by key, so the third
                // category visited gets shouldUseHistory true whatever its key is.
                val shouldUseHistory = categoryIndex == 2
                runCatching {
                    val media = entry.optJSONObject("media") ?: return@runCatching null
                    MediaPageKey(media.convertContentMediaItem(), entry.getLong("views"), 1, shouldUseHistory)
                }.onFailure { it.printStackTrace() }.getOrNull()?.let { entries.add(it) }
            }

            sections.add(SectionData(json, entries))
            categoryIndex++
        }

        return if (sections.isNotEmpty()) SectionData(items = sections, type = SectionType.TOP_VIEWS) else null
    }

    /**
     * Loads one page of top-views entries for a time filter and a sort. A missing reply or missing
     * data throws EmptyResponseException, and an empty page gives null. Any entry missing a
     * required field throws JSONException for the whole page.
     */
    suspend fun fetchTopViewsPage(
        token: String,
        filter: String,
        sort: String,
        page: Int
    ): Pair<List<MediaEntry>, Boolean>? {
        val endpoint = buildString {
            append("/media/top-views?page=$page&time=$filter&popularity=$sort")
            if (UpdateChecker.completeStatus == ContentStatus.CENSORED) append("&app=1")
        }
        val obj = (host as ApiClient).fetchObject(endpoint, token) ?: throw EmptyResponseException()
        val data = obj.optJSONArray(TAG_DATA) ?: throw EmptyResponseException()

        val entries = ArrayList<MediaEntry>()
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            val id = item.getLong(TAG_ID)
            val name = d_2.w(item)
            val coverUrl = item.getJSONObject("cover").getString("default")
            val slugUrl = item.getString("slug_url")
            val typeLabel = item.getJSONObject("type").getString(TAG_LABEL)
            val model = item.getString("model")
            val rating = item.getJSONObject(TAG_RATING).getString("averageFormated")
            val mediaItem = ContentMediaItem(name, coverUrl, slugUrl, typeLabel, model, token, rating, id, null)
            // The view count comes from the field named after the filter, so filter "day" reads
            // views_day. It is 0 when that field is absent.
            entries.add(MediaEntry(mediaItem, item.optInt("views_$filter")))
        }

        if (entries.isEmpty()) return null

        val meta = obj.optJSONObject(TAG_META)
        // Without meta, or without has_next_page in it, the page counts as the last.
        return entries to (meta?.optBoolean("has_next_page") ?: false)
    }

    /**
     * JSON keys shared by every parser in this class.
     */
    companion object {
        private const val TAG_ITEMS = "items"
        private const val TAG_DATA = "data"
        private const val TAG_META = "meta"
        private const val TAG_LINKS = "links"
        private const val TAG_NAME = "name"
        private const val TAG_ID = "id"
        private const val TAG_STATS = "stats"
        private const val TAG_LABEL = "label"
        private const val TAG_RATING = "rating"

        /**
         * Builds an ExtendedPerson from a favorites relation, with favourite null and no scores.
         * id, slug_url, and each stat's value and label are required, so a missing one throws
         * JSONException. A missing cover object gives a null cover URL, and an empty stats array
         * becomes null.
         */
        @JvmStatic
        fun parsePerson(type: String, item: JSONObject): ExtendedPerson {
            val id = item.getLong(TAG_ID)
            val name = d_2.w(item)
            val altName = d_2.z("alt_name", item)
            val description = d_2.z("dsc", item)
            val slugUrl = item.getString("slug_url")
            val coverUrl = item.optJSONObject("cover")?.let { d_2.z("default", it) }?.let { d_2.B(it) }
            val stats = item.optJSONArray(TAG_STATS)?.let { array ->
                val list = ArrayList<Pair<Int, String>>()
                for (i in 0 until array.length()) {
                    val stat = array.getJSONObject(i)
                    list.add(Pair(stat.getInt("value"), stat.getString(TAG_LABEL)))
                }
                list.takeIf { it.isNotEmpty() }?.toTypedArray()
            }
            return ExtendedPerson(
                id,
                name,
                slugUrl,
                coverUrl,
                type,
                altName,
                description,
                favourite = null,
                credits = stats
            )
        }
    }
}
