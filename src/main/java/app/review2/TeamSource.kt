/*
 * Turns JSON responses from team endpoints into client models: a team's profile, its favourite
 * state, a paged team list, its recent chapter updates and its member list. Each suspend method
 * fetches one path through the shared httpClient, passing the optional token, then reads the
 * "data" node field by field. Strict get calls throw when a required field is missing, while
 * absent optional arrays become null. No state is kept between calls, so the methods can be called
 * in any order.
 */
package app.review2

import android.text.format.DateUtils
import api.ApiService
import app.catalog.TeamListItem
import app.http.transport.ApiClient as HttpApiClient
import com.bumptech.glide.d_2
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.team.TeamExtended
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem
import app.ui.BaseCommentPresenter
import app.notice.MessageLevel
import app.auth2.ApiException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class TeamSource(
    apiService: ApiService,
    private val httpClient: HttpApiClient
) : BaseCommentPresenter(apiService, httpClient) {

    /**
     * A missing response or "data" node becomes an ApiException carrying an error Toast, so
     * callers get a user-facing message rather than null.
     */
    suspend fun getTeam(token: String?, slug: String): TeamExtended {
        val root = httpClient.fetchObject("/teams/$slug", token)
        val dataObj = root?.optJSONObject("data") ?: throw ApiException(
            Toast(
                MessageLevel.ERROR,
                "Ошибка сервера"
            )
        )

        // counts collects per-category title counts in key order; for {"1":5,"2":3} the loop reads
        // keys "1" then "2" and yields [5, 3].
        val counts = mutableListOf<Int>()
        val titlesCount = dataObj.optJSONObject("titles_count_details")
        if (titlesCount != null && titlesCount.length() > 0) {
            // keys of titles_count_details are 1-based indexes
            for (i in 1 until titlesCount.length() + 1) {
                val count = titlesCount.optInt(i.toString())
                if (count != -1) {
                    counts.add(count)
                }
            }
        }

        return TeamExtended(
            id = dataObj.getLong("id"),
            slugUrl = dataObj.getString("slug_url"),
            name = dataObj.getString("name"),
            cover = d_2.B(dataObj.getJSONObject("cover").getString("default")),
            homepage = d_2.z("website", dataObj),
            twitter = d_2.z("vk", dataObj),
            discord = d_2.z("discord", dataObj),
            background = d_2.B(dataObj.getJSONObject("background").getString("url")),
            description = d_2.z("description", dataObj),
            owners = dataObj.optJSONArray("stats")?.let { statsJson ->
                val stats = ArrayList<Pair<Int, String>>(statsJson.length())
                // Each stats entry becomes a (value, label) pair in array order.
                for (i in 0 until statsJson.length()) {
                    val statObj = statsJson.getJSONObject(i)
                    stats.add(Pair(statObj.getInt("value"), statObj.getString("label")))
                }
                // An empty stats array yields null instead of an empty typed array.
                stats.takeIf { it.isNotEmpty() }?.toTypedArray()
            },
            subManga = if (counts.isEmpty()) {
                // An empty counts list maps to null, so this method never builds a TeamExtended
                // with an empty subManga array.
                null
            } else {
                counts.toTypedArray()
            }
        )
    }

    /**
     * Returns null when the request or its "data" node is missing, unlike getTeam, which throws;
     * once data exists, all three fields are required.
     */
    suspend fun getTeamFavourite(id: Long, token: String?): FavouriteData? {
        val data = httpClient.fetchObject("/favorites/team/$id", token)?.optJSONObject("data") ?: return null
        return FavouriteData(
            sourceType = data.getString("source_type"),
            sourceId = data.getLong("source_id"),
            isSubscribed = data.getBoolean("is_subscribed")
        )
    }

    /**
     * sortQuery is appended verbatim after the page number, so a non-empty value needs its own
     * leading "&": page 2 with "&sort=name" gives "/teams?page=2&sort=name".
     */
    suspend fun getTeamsPage(page: Int, token: String?, sortQuery: String): Pair<List<TeamListItem>, Boolean>? {
        val root = httpClient.fetchObject("/teams?page=$page$sortQuery", token)
            ?: throw ApiException(Toast.create("Ошибка сервера"))
        val data = root.optJSONArray("data")
            ?: throw ApiException(Toast.create("Ошибка сервера"))

        val items = ArrayList<TeamListItem>()
        // Each row needs id, slug_url, name and cover.default; only stats is optional.
        for (i in 0 until data.length()) {
            val itemObj = data.getJSONObject(i)
            val team = Team(
                id = itemObj.getLong("id"),
                slugUrl = itemObj.getString("slug_url"),
                name = itemObj.getString("name"),
                cover = d_2.B(itemObj.getJSONObject("cover").getString("default"))
            )
            items.add(
                TeamListItem(
                    team = team,
                    stats = itemObj.optJSONArray("stats")?.let { statsJson ->
                        val stats = ArrayList<Pair<Int, String>>(statsJson.length())
                        for (j in 0 until statsJson.length()) {
                            // optJSONObject skips stats entries that are not objects instead of
                            // failing the whole page.
                            val statObj = statsJson.optJSONObject(j)
                            if (statObj != null) {
                                val tag = statObj.getString("tag")
                                // Stats tagged "chapters" or "chapters_per_month" are left out of
                                // list rows; every other tag keeps its value and label.
                                val stat = if (tag != "chapters" && tag != "chapters_per_month") {
                                    Pair(statObj.getInt("value"), statObj.getString("label"))
                                } else {
                                    null
                                }
                                if (stat != null) {
                                    stats.add(stat)
                                }
                            }
                        }
                        stats.takeIf { it.isNotEmpty() }?.toTypedArray()
                    }
                )
            )
        }
        // A page with no teams returns null whatever meta says, which callers can treat as the end
        // of the list.
        if (items.isEmpty()) {
            return null
        }

        // hasNext prefers meta.last_page: page 3 with last_page 5 gives true, page 5 gives false.
        // Without meta, only a non-empty links.next string means another page exists.
        val lastPage = root.optJSONObject("meta")?.optInt("last_page")
        val hasNext = if (lastPage != null) {
            page < lastPage
        } else {
            val links = root.optJSONObject("links")
            val nextLink = if (links != null) d_2.z("next", links) else null
            if (nextLink != null) {
                nextLink.isNotEmpty()
            } else {
                false
            }
        }

        return Pair(items, hasNext)
    }

    /**
     * token is non-null here, unlike in the other methods, and it is also the fallback value for
     * source.
     */
    suspend fun getTeamChapters(token: String, teamId: Long, page: Int): Pair<List<TeamItemUpdatedItem>, Boolean>? {
        val root = httpClient.fetchObject("/teams/$teamId/chapters?page=$page", token) ?: return null
        // Timestamps carry no zone in the pattern and are read as UTC; the formatter stays local
        // to the call because SimpleDateFormat is not thread-safe.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val data = root.optJSONArray("data")?.let { jsonArray ->
            val result = ArrayList<TeamItemUpdatedItem>(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                // Each update needs "manga" and "chapter" objects; ageRestriction is optional.
                val itemObj = jsonArray.getJSONObject(i)
                val titleObj = itemObj.getJSONObject("manga")
                val chapterObj = itemObj.getJSONObject("chapter")
                val ageRatingObj = itemObj.optJSONObject("ageRestriction")
                // The chapter's creation time is shown relative to the current time at one-minute
                // resolution, such as "5 minutes ago"; a null parse result falls back to epoch 0.
                val relativeTime = DateUtils.getRelativeTimeSpanString(
                    formatter.parse(chapterObj.getString("created_at"))?.time ?: 0L,
                    Calendar.getInstance().timeInMillis,
                    60000L
                ).toString()

                result.add(
                    TeamItemUpdatedItem(
                        id = titleObj.getLong("id"),
                        title = d_2.w(titleObj),
                        cover = titleObj.getJSONObject("cover").getString("default"),
                        manga = titleObj.getString("slug_url"),
                        type = titleObj.getJSONObject("type").getString("label"),
                        rating = titleObj.getString("model"),
                        source = d_2.z("site", titleObj) ?: token,
                        chapter = Chapter(
                            id = chapterObj.getLong("id"),
                            branches2 = arrayListOf(
                                Branch(
                                    id = chapterObj.getLong("id"),
                                    branchId = d_2.z("branch_id", chapterObj)?.toLongOrNull() ?: -1L
                                )
                            ),
                            volume = chapterObj.getString("volume"),
                            number = chapterObj.getString("number"),
                            name = chapterObj.getString("name"),
                            itemNumber = chapterObj.optInt("item_number")
                        ),
                        updatedDate = relativeTime,
                        extra = if (ageRatingObj != null && ageRatingObj.getInt("id") != 0) {
                            // The age-restriction label is set only when the restriction id is
                            // non-zero; id 0 or a missing object leaves extra null.
                            ageRatingObj.getString("label")
                        } else {
                            null
                        }
                    )
                )
            }
            // An empty chapter array becomes null, so the method returns null instead of an empty
            // page.
            result.takeIf { it.isNotEmpty() }
        }

        // has_next_page is read strictly from meta, so a response with items but no meta object
        // throws.
        return if (data != null) {
            Pair(
                data,
                root.getJSONObject("meta").getBoolean("has_next_page")
            )
        } else {
            null
        }
    }

    /**
     * Pairs each member with the team's roles_string exactly as the server sends it. A failed
     * request, a missing "data" array or an empty member list all return null.
     */
    suspend fun getTeamUsers(token: String?, slug: String): List<Pair<LibUser, String>>? {
        val root = httpClient.fetchObject("/teams/$slug/users", token) ?: return null
        val data = root.optJSONArray("data") ?: return null

        val users = ArrayList<Pair<LibUser, String>>()
        for (i in 0 until data.length()) {
            val itemObj = data.getJSONObject(i)
            val userObj = itemObj.getJSONObject("user")
            users.add(
                Pair(
                    LibUser(
                        id = userObj.getLong("id"),
                        username = userObj.getString("username"),
                        avatar = d_2.B(userObj.getJSONObject("avatar").getString("url"))
                    ),
                    itemObj.getString("roles_string")
                )
            )
        }
        return if (users.isEmpty()) {
            null
        } else {
            users
        }
    }
}
