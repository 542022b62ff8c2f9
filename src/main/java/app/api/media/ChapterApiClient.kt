/*
 * Turns JSON responses from the API into branch, chapter, page and chapter-detail models, and
 * sends a chapter like. Each suspend method builds a path, calls fetchObject or sendForm on host
 * cast to ApiClient with the caller's token, then walks the returned data node with org.json. The
 * class holds no state of its own between calls. loadChapters yields the Chapter whose volume and
 * number loadChapterDetails later turns into a query. Optional fields read with opt... fall back
 * to defaults, while fields read with get... throw JSONException when absent.
 */
package app.api.media

import androidx.collection.ArraySet
import app.error.ApiException
import app.network.ApiClient
import manga.page.MangaPage
import app.presenter.ChapterPresenter
import content.chapter.items.PagedChapter
import app.state.UnmatchedBranchException
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import ru.zenvavo.client.model.Moderation
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/**
 * Hands the presenter and client to BaseCommentPresenter; every method reaches the network through
 * the inherited host, casting it to ApiClient, so a host of any other type makes that cast throw
 * ClassCastException.
 */
class ChapterApiClient(
    presenter: ChapterPresenter,
    apiClient: ApiClient
) : BaseCommentPresenter(presenter, apiClient) {

    /**
     * Returns null in three cases: fetchObject gave null, the response has no data array, or that
     * array is empty. Otherwise it returns one Branch per element, in response order, each tagged
     * with the given mangaId.
     */
    suspend fun loadBranches(mangaId: Long, token: String): List<Branch>? {
        val obj = (host as ApiClient).fetchObject("/branches/$mangaId?team_defaults=1", token)
            ?: return null
        val data = obj.optJSONArray("data") ?: return null
        val results = mutableListOf<Branch>()
        
        for (i in 0 until data.length()) {
            val b = data.getJSONObject(i)
            val branchId = b.optLong("id")
            val notify = b.optBoolean("notify")
            val teamsJson = b.optJSONArray("teams")
            // A missing or empty teams array gives teams = null rather than an empty set, so
            // callers test for null only.
            val teams = if (teamsJson != null && teamsJson.length() > 0) {
                val teamsList = mutableListOf<Team>()
                for (j in 0 until teamsJson.length()) {
                    val t = teamsJson.getJSONObject(j)
                    val id = t.optLong("id")
                    // Unlike id, these fields use get..., so a team lacking slug_url, name or
                    // cover.default aborts the whole call with JSONException.
                    val slugUrl = t.getString("slug_url")
                    val name = t.getString("name")
                    val coverObj = t.getJSONObject("cover")
                    val cover = d_2.B(coverObj.getString("default"))
                    teamsList.add(Team(id, slugUrl, name, cover))
                }
                // toSet drops teams that are equal by equals, keeping the first occurrence's
                // order.
                teamsList.toSet()
            } else {
                null
            }
            results.add(Branch(mangaId, branchId, teams = teams, notify = notify))
        }
        return if (results.isEmpty()) null else results
    }

    suspend fun loadChapters(mangaSlug: String?, mediaType: String?, token: String?): List<Chapter>? {
        val jsonObj = (host as ApiClient).fetchObject("/$mediaType/$mangaSlug/chapters", token)
        // Unlike loadBranches, a null response, a missing data array or an empty one is signalled
        // by UnmatchedBranchException instead of a null return.
        val data = jsonObj?.optJSONArray("data") ?: throw UnmatchedBranchException()
        
        if (data.length() <= 0) throw UnmatchedBranchException()
        
        val chapters = mutableListOf<Chapter>()
        // The two output formats render in the device's default time zone, while sdfApi reads the
        // server's timestamp as UTC, so the displayed day and time are local.
        val sdfDateTime = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
        val sdfDate = SimpleDateFormat("dd.MM.yyyy")
        
        val sdfApi = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdfApi.timeZone = TimeZone.getTimeZone("UTC")

        for (i in 0 until data.length()) {
            val chapterJson = data.getJSONObject(i)
            val branchesJson = chapterJson.getJSONArray("branches")
            val chapterId = chapterJson.getLong("id")
            
            val branchesList = mutableListOf<Branch>()
            for (j in 0 until branchesJson.length()) {
                val branch = branchesJson.getJSONObject(j)
                
                val teamsJsonArray: JSONArray? = branch.optJSONArray("teams")
                // Built even when teams is absent; an empty set is turned into null at the Branch
                // call through takeIf.
                val teamsSet = ArraySet<Team>(0).also { set ->
                    teamsJsonArray?.let { arr ->
                        val items = (0 until arr.length()).map { idx ->
                            val teamObj = arr.getJSONObject(idx)
                            val tid = teamObj.optLong("id")
                            // Missing string fields become empty strings here, so a partly filled
                            // team is kept rather than rejected.
                            val tslug = d_2.z("slug_url", teamObj) ?: ""
                            val tname = d_2.z("name", teamObj) ?: ""
                            val tavatar = teamObj.optJSONObject("cover")
                                ?.let { d_2.z("default", it) }
                                ?.let { d_2.B(it) } ?: ""
                            Team(tid, tslug, tname, tavatar)
                        }
                        set.addAll(items)
                    }
                }

                // runCatching also catches the JSONException from getString, so a missing or
                // unparsable created_at leaves date null and all three date fields null, without
                // failing the chapter.
                val date = runCatching { sdfApi.parse(branch.getString("created_at")) }.getOrNull()
                val modJson = branch.optJSONObject("moderation")
                
                val branchId = branch.getLong("id")
                // -1 marks a branch object with no branch_id; id, read with getLong, is required.
                val mangaIdBranch = branch.optLong("branch_id", -1L) 

                val branchObj = Branch(
                    id = branchId,
                    branchId = mangaIdBranch,
                    formattedDate = date?.let { sdfDate.format(it) },
                    date = date?.let { sdfDateTime.format(it) },
                    dateMillis = date?.let { sdfDate.parse(sdfDate.format(it))?.time },
                    moderation = modJson?.let { 
                        Moderation(it.optLong("id"), d_2.z("label", it)) 
                    },
                    teams = teamsSet.takeIf { it.isNotEmpty() },
                    user = branch.optJSONObject("user")?.let { uJson ->
                        LibUser(uJson.optLong("id"), d_2.z("username", uJson) ?: "")
                    },
                    isOpen = (branch.optJSONObject("restricted_view")?.optBoolean("is_open", true)) ?: true,
                    expiredType = branch.optInt("expired_type"),
                    expiredAt = branch.optJSONObject("restricted_view")?.let { d_2.z("expired_at", it) }
                )
                branchesList.add(branchObj)
            }

            // volume and number are required strings; an absent key throws and stops the whole
            // list.
            val volume = chapterJson.getString("volume")
            chapters.add(
                Chapter(
                    id = chapterId,
                    branches2 = branchesList.takeIf { it.isNotEmpty() },
                    volume = volume,
                    number = chapterJson.getString("number"),
                    itemNumber = chapterJson.optInt("item_number"),
                    name = d_2.z("name", chapterJson) ?: ""
                )
            )
        }
        return if (chapters.isEmpty()) null else chapters
    }

    suspend fun loadChapterPages(
        mangaSlug: String,
        mediaType: String,
        branchId: Long?,
        volume: String,
        number: String,
        token: String,
        isLocal: Boolean
    ): List<MangaPage>? {
        // With branchId 5, volume "1" and number "2" this gives "branch_id=5&volume=1&number=2"; a
        // null branchId leaves out the first pair.
        val query = buildString {
            if (branchId != null) append("branch_id=$branchId&")
            append("volume=$volume&")
            append("number=$number")
        }

        val jsonObj = (host as ApiClient).fetchObject("/$mediaType/$mangaSlug/chapter?$query", token)
        val data = jsonObj?.optJSONObject("data") ?: return null
        val chapterId = data.getLong("id")
        // optLong yields 0 when branch_id is absent, and every page gets this response-level
        // value.
        val respBranchId = data.optLong("branch_id")
        val pagesJson = data.optJSONArray("pages") ?: return null

        // An empty pages array returns null here, whereas loadChapterDetails keeps going with an
        // empty list.
        if (pagesJson.length() <= 0) return null
        
        val pagesList = ArrayList<MangaPage>(pagesJson.length())
        for (i in 0 until pagesJson.length()) {
            val pageJson = pagesJson.getJSONObject(i)
            pagesList.add(MangaPage(
                id = pageJson.getLong("id"),
                url = pageJson.getString("url"),
                chapterId = chapterId,
                branchId = respBranchId,
                slug = pageJson.getInt("slug"), 
                width = pageJson.optInt("width"),
                height = pageJson.optInt("height"),
                isLocal = isLocal
            ))
        }
        return pagesList.takeIf { it.isNotEmpty() }
    }

    suspend fun loadChapterDetails(
        mangaSlug: String,
        mediaType: String,
        chapterData: Chapter,
        branchId: Long?,
        token: String?
    ): PagedChapter? {
        // Same query shape as loadChapterPages, taking volume and number from the Chapter passed
        // in.
        val query = buildString {
            if (branchId != null) append("branch_id=$branchId&")
            append("volume=${chapterData.volume}&")
            append("number=${chapterData.number}")
        }

        val jsonObj = (host as ApiClient).fetchObject("/$mediaType/$mangaSlug/chapter?$query", token)
        val data = jsonObj?.optJSONObject("data") ?: return null
        val chapterId = data.getLong("id")
        val respBranchId = data.optLong("branch_id")
        // A missing pages array still returns null, but an empty one only yields an empty page
        // list below.
        val pagesJson = data.optJSONArray("pages") ?: return null

        val pagesList = if (pagesJson.length() <= 0) emptyList() else {
            val tempList = ArrayList<MangaPage>(pagesJson.length())
            for (i in 0 until pagesJson.length()) {
                val pageJson = pagesJson.getJSONObject(i)
                // isLocal comes from chapterData having a non-empty localPath rather than from a
                // parameter.
                tempList.add(MangaPage(
                    id = pageJson.getLong("id"),
                    url = pageJson.getString("url"),
                    chapterId = chapterId,
                    branchId = respBranchId,
                    slug = pageJson.getInt("slug"),
                    width = pageJson.optInt("width"),
                    height = pageJson.optInt("height"),
                    isLocal = !chapterData.localPath.isNullOrEmpty()
                ))
            }
            tempList
        }

        val teamsJson = data.optJSONArray("teams")
        // Null when the response has no teams array, an empty list when it has one with no
        // elements, so callers can tell the two apart.
        val teamsList = teamsJson?.let { arr ->
            if (arr.length() <= 0) emptyList() else {
                val list = ArrayList<TeamWithLinks>(arr.length())
                for (i in 0 until arr.length()) {
                    val teamObj = arr.getJSONObject(i)
                    list.add(TeamWithLinks(
                        id = teamObj.getLong("id"),
                        slugUrl = teamObj.getString("slug_url"),
                        name = teamObj.getString("name"),
                        cover = d_2.B(teamObj.getJSONObject("cover").getString("default")),
                        homepage = d_2.z("website", teamObj),
                        twitter = d_2.z("vk", teamObj),
                        discord = d_2.z("discord", teamObj)
                    ))
                }
                list
            }
        }

        // likes_count defaults to 0; is_liked counts only when its string form is exactly "true",
        // so a missing key or any other value gives false.
        return PagedChapter(
            pages = pagesList,
            notes = teamsList,
            chapter = chapterData,
            chapterId = chapterId,
            count = data.optInt("likes_count", 0),
            hasDivider = data.optString("is_liked").toBooleanStrictOrNull() == true
        )
    }

    suspend fun likeChapter(chapterId: Long, token: String): Int? {
        // Posts a body of one zero byte to the like endpoint with the caller's token.
        val response = (host as ApiClient).sendForm(
            "/api/chapters/$chapterId/like",
            byteArrayOf(0).toRequestBody(),
            token
        )
        // A null response or one without a data object becomes an ApiException carrying a toast
        // built from a fixed message.
        val data = response?.optJSONObject("data")
            ?: throw ApiException(Toast.CREATOR.fromMessage("Ошибка сервера"))
        // Returns the toast message parsed as an Int; a missing toast or a non-numeric message
        // gives null, while a toast lacking message throws JSONException.
        return data.optJSONObject("toast")?.getString("message")?.toIntOrNull()
    }
}
