/*
 * Wraps the user-related server endpoints. Each suspend method sends a request path, plus a JSON
 * body for writes, through the inherited host cast to ApiClient, then maps the returned JSON
 * envelope into model objects. Most calls read their payload from a top-level "data" key. When
 * that key is missing, a method either returns null or throws an ApiException carrying a fixed
 * fallback toast, and server-sent toasts are rethrown as ApiException as well. Each call builds
 * its own SimpleDateFormat instances to turn UTC timestamps into day-first display strings, and
 * the companion parsers are shared by getUsers and getUserStats.
 */
package app.api2

import network.ApiClient
import api.ApiContext
import app.account.AccountData
import app.account.OAuthViewData
import app.exception.ApiException
import app.filter.ContentFilter

import app.notice.MessageLevel
import app.settings.ApiConfig
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import fragment.UserStats
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.AuthUser
import ru.zenvavo.client.model.user.Friendship
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.client.model.user.PointInfo
import search.PointsItem
import search.UserSearchItem
import search.WeeklyTopItem
import ui.ignore.IgnoredUser
import user.parcel.ItemState
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Both constructor arguments are passed up to BaseCommentPresenter. Every method casts the
 * inherited host to ApiClient, so a host of any other type makes each call throw
 * ClassCastException before a request is sent.
 */
class UserApi(apiContext: ApiContext, api: ApiClient) : BaseCommentPresenter(apiContext, api) {
    /**
     * Creates an ignore entry and maps the reply into Ignore. It returns null, rather than
     * throwing, when either data or data.status is absent. A null comment is sent as an empty
     * string, and an empty comment in the reply comes back as null.
     */
    suspend fun addIgnore(sourceableId: Long, userId: Long, token: String, comment: String?): Ignore? {
        val json = JSONObject()
        json.put("comment", comment ?: "")
        json.put("sourceable_id", sourceableId)
        json.put("sourceable_type", "user")
        json.put("user_id", userId)
        val s = json.toString()
        val host = this.host
        // The request goes through requestUrl with the token. The target is always typed as
        // "user", so sourceableId names the user side of the ignore relation.
        val root = (host as ApiClient).requestUrl("/api/ignore", s, token)
        val data = root?.optJSONObject("data") ?: return null
        val status = data.optJSONObject("status") ?: return null
        // The id is read as a string and converted with toLongOrNull, so a missing or non-numeric
        // id gives an Ignore with a null id instead of an exception.
        val id = data.optString("id")
        return Ignore(
            id.toLongOrNull(),
            data.optString("comment").takeIf { it.isNotEmpty() },
            status.getBoolean("blocked_by_user"),
            status.getBoolean("is_blocked")
        )
    }

    /**
     * Changes the password and returns the id echoed in data. Any argument passed as null is left
     * out of the body, because org.json's put with a null value removes the key instead of storing
     * null.
     */
    suspend fun changePassword(
        token: String,
        userId: Long,
        currentPassword: String?,
        password: String?,
        confirmPassword: String?
    ): Long {
        val json = JSONObject()
        json.put("password", password)
        json.put("confirm_password", confirmPassword)
        json.put("current_password", currentPassword)
        json.put("update_type", "password")
        val path = "/api/user/$userId"
        val s = json.toString()
        val host = this.host
        val root = (host as ApiClient).sendRequestRaw(path, s, token, true)
        val data = root?.optJSONObject("data")
        return if (data != null) {
            // throwIfError must run before getLong. Otherwise an error payload without an id would
            // surface as a JSONException instead of the server's own error.
            throwIfError(data)
            data.getLong("id")
        } else {
            // The fallback toast is raised whenever the reply or its data object is missing.
            throw ApiException(Toast.fromMessage("Ошибка сервера"))
        }
    }

    /**
     * Replaces the comment on an existing ignore entry and returns the stored comment. An empty
     * result is turned into null.
     */
    suspend fun updateIgnoreComment(ignoreId: Long, token: String, comment: String?): String? {
        val path = "/api/ignore/$ignoreId"
        val json = JSONObject()
        json.put("comment", comment ?: "")
        val s = json.toString()
        val host = this.host
        val root = (host as ApiClient).sendRequestRaw(path, s, token)
        // Unlike changePassword, the error check runs on the whole reply before data is read. A
        // null reply falls through to the fallback exception below.
        if (root != null) {
            throwIfError(root)
        }
        val data = root?.optJSONObject("data")
        return if (data != null) {
            d_2.z("comment", data)?.takeIf { it.isNotEmpty() }
        } else {
            throw ApiException(Toast.fromMessage("Ошибка сервера"))
        }
    }

    /**
     * Sends the editable profile fields and then writes the server's answer back into the same
     * user instance, which is returned. The caller's object is therefore changed in place.
     */
    suspend fun updateProfile(
        token: String,
        user: LibUserExtended,
        cover: AttachmentData?,
        avatar: AttachmentData?
    ): LibUserExtended {
        val json = JSONObject()
        json.put("about", user.about ?: "")
        // A fresh upload sends its filename. Otherwise the current avatar URL is reduced to its
        // last path segment, so ".../uploads/a/b.jpg" is sent as "b.jpg". A URL ending in the
        // default placeholder name is sent as JSON null, and so is a user with no avatar.
        json.put(
            "avatar",
            if (avatar != null) "${avatar.filename}" else user.avatar?.takeIf { !it.endsWith("user_avatar.png") }
                ?.substringAfterLast("/") ?: JSONObject.NULL
        )
        // The cover uses the same rule as the avatar: the upload's name, then the current
        // background's last segment unless it is the default background image, else JSON null.
        json.put(
            "cover",
            cover?.name ?: user.background?.takeIf { !it.endsWith("background.jpeg") }
                ?.let { it.substringAfterLast("/") } ?: JSONObject.NULL
        )
        // The numeric gender id is sent from the pair's first element, and a user without gender
        // sends 0.
        json.put("gender", user.gender?.let { it.first as Int } ?: 0)
        json.put("update_type", "info")
        json.put("username", user.username)
        val path = "/api/user/${user.id}"
        val s = json.toString()
        val host = this.host
        val result = (host as ApiClient).sendRequestRaw(
            path, s,
            token
        )
        // Username validation errors may arrive either at the top level or inside data. In both
        // cases only the first message is raised.
        val errorMessage = result?.optJSONArray("username")
        if (errorMessage != null) {
            throw ApiException(Toast.fromMessage(errorMessage.getString(0) ?: "Ошибка сервера"))
        }
        val data = result?.optJSONObject("data")
        if (data != null) {
            val dataErrors = data.optJSONArray("username")
            if (dataErrors != null) {
                throw ApiException(Toast.fromMessage(dataErrors.getString(0) ?: "Ошибка сервера"))
            }
            val gender = data.optJSONObject("gender")
            // From here on the reply overwrites the user's fields. An empty about becomes null,
            // and a reply without a gender object clears the gender.
            user.about = data.optString("about").takeIf { it.isNotEmpty() }
            val avatar2 = data.optJSONObject("avatar")
            // The avatar is replaced only when the reply carries an avatar object, so an unchanged
            // avatar keeps its old URL.
            if (avatar2 != null) {
                val url = avatar2.getString("url")
                if (url != null) {
                    user.avatar = d_2.B(url)
                }
            }
            // The background URL is rebuilt locally from the configured domain and the upload's
            // filename rather than read from the reply. This happens only when a cover was
            // uploaded in this call.
            if (cover != null) {
                user.background = "https://${ApiConfig.domain}/uploads/tmp/background/${cover.filename}"
            }
            user.gender = gender?.let { it.getInt("id") to it.getString("label") }
            user.username = data.getString("username")
            return user
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Loads email, confirmation flag and linked OAuth accounts, requested explicitly through the
     * fields[] query.
     */
    suspend fun getAccountInfo(userId: Long, token: String): AccountData {
        val path = "/user/$userId?fields[]=email&fields[]=confirmed&fields[]=oauth"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val data = root?.optJSONObject("data")
        if (data != null) {
            val toast = data.optJSONObject("toast")
            // A toast inside data is treated as a failure, even though data is present.
            if (toast != null) {
                throw ApiException(Toast.fromJson(toast))
            }
            val oauthArray = data.optJSONArray("oauth")
            // The accounts list is null, not empty, when the oauth array is absent or has no
            // entries. Each entry needs a numeric id and a service string, or getLong or getString
            // throws.
            val accounts = if (oauthArray != null && oauthArray.length() > 0) {
                val list = ArrayList<OAuthViewData>(oauthArray.length())
                for (i in 0 until oauthArray.length()) {
                    val oauthItem = oauthArray.getJSONObject(i)
                    val id = oauthItem.getLong("id")
                    val service = oauthItem.getString("service")
                    val serviceId = d_2.z("service_id", oauthItem)
                    list.add(OAuthViewData(id, service, serviceId))
                }
                list
            } else {
                null
            }
            return AccountData(
                d_2.z("email", data),
                accounts,
                data.optBoolean("confirmed")
            )
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Reads the friendship state with the other user. It returns null when the reply lacks data or
     * data.status, while missing flags inside status throw JSONException.
     */
    suspend fun getFriendship(userId: Long, token: String): Friendship? {
        val path = "/friendship/$userId"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val data = root?.optJSONObject("data") ?: return null
        val status = data.optJSONObject("status") ?: return null
        return Friendship(
            d_2.z("id", data)?.toLongOrNull(),
            d_2.z("comment", data),
            status.getBoolean("is_awaiting_confirmation"),
            status.getBoolean("is_friend"),
            status.getBoolean("is_requested")
        )
    }

    /**
     * Same shape as getFriendship, except the comment is always null here, unlike addIgnore and
     * getIgnoredUsers, which read it.
     */
    suspend fun getIgnore(userId: Long, token: String): Ignore? {
        val path = "/ignore/$userId"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val data = root?.optJSONObject("data") ?: return null
        val status = data.optJSONObject("status") ?: return null
        return Ignore(
            d_2.z("id", data)?.toLongOrNull(),
            null,
            status.getBoolean("blocked_by_user"),
            status.getBoolean("is_blocked")
        )
    }

    /**
     * Builds the full profile from one request whose fields[] list names the extra blocks to
     * include. A missing data object raises the fallback toast.
     */
    suspend fun getUser(userId: Long, token: String): LibUserExtended {
        val path =
            "/user/$userId?fields[]=background&fields[]=roles&fields[]=points&fields[]=gender&fields[]=created_at&fields[]=about&fields[]=teams"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, true)
        val data = root?.optJSONObject("data")
        if (data != null) {
            val optJSONObject = data.optJSONObject("background")
            val url = optJSONObject?.getString("url")
            // created_at is parsed as a UTC time without milliseconds and re-shown as dd.MM.yyyy
            // in the device's default zone. A creation time late in the UTC day can therefore
            // display as the next calendar day east of UTC.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val simpleDateFormat2 = SimpleDateFormat("dd.MM.yyyy")
            val optJSONObject2 = data.optJSONObject("gender")
            // points_info is required: a user without it makes the whole call fail with
            // JSONException rather than ApiException.
            val pointsInfo = data.getJSONObject("points_info")
            // optString turns a missing email into an empty string, not null.
            val email = data.optString("email")
            val id = data.getLong("id")
            val username = data.getString("username")
            val optJSONObject3 = data.optJSONObject("avatar")
            val url2 = optJSONObject3?.getString("url")?.let { d_2.B(it) }
            val optJSONObject4 = data.optJSONObject("premium")
            return LibUserExtended(
                id, username, url2,
                email, if (optJSONObject4 != null) ItemState(optJSONObject4.optBoolean("enabled")) else null, data.optJSONArray("roles")?.let { array ->
                    val list = ArrayList<Pair<Int, String>>()
                    for (i in 0 until array.length()) {
                        val optJSONObject5 = array.optJSONObject(i)
                        // A role is kept only when its rus_name value comes back non-null. An
                        // array with no kept roles becomes null rather than an empty array.
                        if (optJSONObject5 != null) {
                            val optNonEmptyString = d_2.z("rus_name", optJSONObject5)
                            val pair =
                                if (optNonEmptyString == null) null else (optJSONObject5.getInt("id") to optNonEmptyString)
                            if (pair != null) {
                                list.add(pair)
                            }
                        }
                    }
                    if (list.isEmpty())
                        null
                    else
                        list.toTypedArray()
                },
                data.optJSONArray("teams")?.let { array2 ->
                    val list = ArrayList<Team>()
                    for (i in 0 until array2.length()) {
                        val optJSONObject5 = array2.optJSONObject(i)
                        if (optJSONObject5 != null) {
                            // Every team entry must carry id, slug_url, name and cover.default. A
                            // missing key throws JSONException and aborts the whole profile.
                            val id2 = optJSONObject5.getLong("id")
                            val string = optJSONObject5.getString("slug_url")
                            list.add(
                                Team(
                                    id2,
                                    string,
                                    optJSONObject5.getString("name"),
                                    d_2.B(optJSONObject5.getJSONObject("cover").getString("default"))
                                )
                            )
                        }
                    }
                    if (list.isEmpty())
                        null
                    else
                        list.toTypedArray()
                }, url?.let { d_2.B(it) },
                simpleDateFormat.parse(data.getString("created_at"))?.let { simpleDateFormat2.format(it) },
                data.getString("about").takeIf { it.isNotEmpty() }, optJSONObject2?.let { it.getInt("id") to it.getString("label") },
                PointInfo(
                    pointsInfo.getInt("level"), pointsInfo.getInt("max_level_points"),
                    d_2.z("top", pointsInfo),
                    d_2.z("total_points", pointsInfo),
                    pointsInfo.getInt("current_level_points")
                ), null, null, d_2.z("last_online_at", data)?.let { simpleDateFormat.parse(it)?.time }
            )
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Loads the signed-in account. siteId is passed where other calls pass a token, and it also
     * selects the domain used for placeholder images.
     */
    suspend fun getAuthUser(siteId: String): AuthUser {
        val host = this.host
        val root = (host as ApiClient).fetchObject("/auth/me", siteId, true)
        val data = root?.optJSONObject("data")
        if (data != null) {
            val array = data.optJSONArray("roles")
            val list = array?.let { array2 ->
                val list = ArrayList<Pair<Int, String>>()
                for (i in 0 until array2.length()) {
                    val optJSONObject = array2.optJSONObject(i)
                    if (optJSONObject != null) {
                        val optNonEmptyString = d_2.z("rus_name", optJSONObject)
                        val pair = if (optNonEmptyString != null) {
                            // Unlike getUser, a role's id is read as a string and converted with
                            // toIntOrNull, so roles with a non-numeric id are dropped instead of
                            // throwing.
                            d_2.z("id", optJSONObject)?.toIntOrNull()?.let { it to optNonEmptyString }
                        } else {
                            null
                        }
                        if (pair != null) {
                            list.add(pair)
                        }
                    }
                }
                if (list.isEmpty()) null else list.toTypedArray()
            }
            val optJSONObject2 = data.optJSONObject("avatar")
            val optNonEmptyString2 = optJSONObject2?.let { d_2.z("url", it) }
            val id = data.getLong("id")
            val email = d_2.z("email", data)
            val username = data.getString("username")
            val withDefaultSourceScheme = optNonEmptyString2?.let { d_2.B(it) }
            // When no avatar URL comes back, the site's placeholder avatar URL is used, so the
            // avatar passed to AuthUser is never null.
            val url = withDefaultSourceScheme ?: "https://${ApiConfig.siteDomain(siteId)}/static/images/placeholders/user_avatar.png"
            val optJSONObject3 = data.optJSONObject("premium")
            val premium = if (optJSONObject3 != null) ItemState(optJSONObject3.optBoolean("enabled")) else null
            val array2 = data.optJSONArray("teams")
            val array3 = array2?.let { array4 ->
                val list2 = ArrayList<Team>()
                for (i in 0 until array4.length()) {
                    val optJSONObject = array4.optJSONObject(i)
                    if (optJSONObject != null) {
                        // Teams whose id cannot be read as a number are skipped silently. A team
                        // without a usable cover falls back to the same placeholder avatar URL,
                        // not a cover image.
                        val id2 = d_2.z("id", optJSONObject)?.toLongOrNull()
                        if (id2 != null) {
                            val string = optJSONObject.getString("slug_url")
                            val string2 = optJSONObject.getString("name")
                            val optJSONObject4 = optJSONObject.optJSONObject("cover")
                            val str = optJSONObject4?.let { d_2.z("default", it) }
                            val withDefaultSourceScheme2 = str?.let { d_2.B(it) }
                            val value2 =
                                withDefaultSourceScheme2 ?: "https://${ApiConfig.siteDomain(siteId)}/static/images/placeholders/user_avatar.png"
                            list2.add(
                                Team(
                                    id2,
                                    string,
                                    string2,
                                    value2
                                )
                            )
                        }
                    }
                }
                if (list2.isEmpty()) null else list2.toTypedArray()
            }
            // The roles and teams arrays are each null when nothing survived filtering.
            return AuthUser(id, username, url, email, premium, list, array3)
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Loads profile counters and genre and tag breakdowns. It returns null when data is missing,
     * and the caller's pointInfo is passed through unchanged.
     */
    suspend fun getUserStats(token: String, userId: Long, pointInfo: PointInfo?): UserStats? {
        val path = "/user/$userId/stats?only[]=reviews"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val data = root?.optJSONObject("data") ?: return null
        // The four counters keep a fixed order: manga_added, chapters_added, comments, likes. The
        // first three are required and throw if missing. A missing likes object becomes the pair
        // "" to -1 through parseOption.
        val list = arrayListOf<Pair<String, Int>?>(
            parseOption(data.getJSONObject("manga_added")),
            parseOption(data.getJSONObject("chapters_added")),
            parseOption(data.getJSONObject("comments")),
            parseOption(data.optJSONObject("likes"))
        )
        return UserStats(
            pointInfo,
            list,
            data.optJSONArray("genres")?.let { array ->
                val list2 = ArrayList<Pair<String, Int>>()
                for (i in 0 until array.length()) {
                    val jSONObject = array.getJSONObject(i)
                    // Labels are trimmed, so " Drama " and "Drama" read the same. Every entry must
                    // carry a label and an integer value.
                    val label = jSONObject.getString("label").trim()
                    val i2 = jSONObject.getInt("value")
                    list2.add(label to i2)
                }
                // An empty genres array becomes null, and tags follow the same rule below.
                if (list2.isEmpty()) null else list2
            },
            data.optJSONArray("tags")?.let { array2 ->
                val list = ArrayList<Pair<String, Int>>()
                for (i in 0 until array2.length()) {
                    val jSONObject = array2.getJSONObject(i)
                    val label = jSONObject.getString("label").trim()
                    val i2 = jSONObject.getInt("value")
                    list.add(label to i2)
                }
                if (list.isEmpty()) null else list
            }
        )
    }

    /**
     * Loads one page of the user list. query is appended raw right after the page number, so the
     * caller must supply its own leading "&" and encoding. For example page=2, query="&q=abc",
     * filter="points" gives "/user?page=2&q=abc&filter=points".
     */
    suspend fun getUsers(token: String, filter: String?, query: String, page: Int): Pair<List<UserSearchItem>, Boolean>? {
        val builder = StringBuilder()
        builder.append("/user?page=$page$query")
        if (filter != null) {
            builder.append("&filter=$filter")
        }
        val str = builder.toString()
        val host = this.host
        val root = (host as ApiClient).fetchObject(str, token, false)
        // A reply without a data array throws, while an empty array falls through and returns
        // null.
        val data = root?.optJSONArray("data") ?: throw ApiException(Toast.fromMessage("Ошибка сервера"))
        // This pattern expects milliseconds and a literal Z, unlike getUser's. A created_at in
        // another shape makes parse throw ParseException.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val simpleDateFormat2 = SimpleDateFormat("dd-MM-yyyy")
        val arrayList = ArrayList<UserSearchItem>(data.length())
        var i = 0
        for (i2 in 0 until data.length()) {
            val jSONObject = data.getJSONObject(i2)
            // Ranks count from 1 within this page only, so the first item of page 2 is also ranked
            // 1.
            i++
            val id = jSONObject.getLong("id")
            val string = jSONObject.getString("username")
            val url = jSONObject.getJSONObject("avatar").getString("url")
            val user = LibUser(id, string, d_2.B(url))
            val item: UserSearchItem
            // The two ranked filters need points_info on every entry. Any other filter value, or
            // none, builds a plain item with only the formatted join date.
            if (filter == "weekly-top") {
                val info = parsePointInfo(jSONObject.getJSONObject("points_info"))
                item = WeeklyTopItem(
                    user,
                    i,
                    info
                )
            } else if (filter == "points") {
                val info = parsePointInfo(jSONObject.getJSONObject("points_info"))
                item = PointsItem(user, i, info)
            } else {
                item = UserSearchItem(user, d_2.z("created_at", jSONObject)
                    ?.let { createdAt -> simpleDateFormat.parse(createdAt)?.let { simpleDateFormat2.format(it) } })
            }
            arrayList.add(item)
        }
        // An empty page yields null. Any filtered result reports no next page. An unfiltered one
        // reports a next page only when links.next comes back non-null.
        return if (arrayList.isEmpty()) {
            null
        } else if (filter != null) {
            arrayList to false
        } else {
            arrayList to (root.optJSONObject("links")?.let { d_2.z("next", it) } != null)
        }
    }

    /**
     * Loads the user's content filters. A missing data array throws the fallback toast, while an
     * empty array returns null.
     */
    suspend fun getContentFilters(userId: Long, token: String): List<ContentFilter>? {
        val path = "/user/$userId/content-filter"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val data = root?.optJSONArray("data")
        if (data != null) {
            val list = ArrayList<ContentFilter>(data.length())
            for (i in 0 until data.length()) {
                val item = data.getJSONObject(i)
                list.add(
                    ContentFilter(
                        item.getInt("site_id"),
                        item.getString("type"),
                        item.getInt("value")
                    )
                )
            }
            return if (list.isEmpty()) null else list
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Loads one page of ignored users. query is URL-encoded as UTF-8, so spaces are sent as "+".
     */
    suspend fun getIgnoredUsers(page: Int, sourceableId: Long, token: String, query: String?): Pair<List<IgnoredUser>, Boolean>? {
        val path = "/ignore?page=$page&sourceable_id=$sourceableId&sourceable_type=user${if (query != null) "&q=${URLEncoder.encode(query, "UTF-8")}" else ""}"
        val host = this.host
        val root = (host as ApiClient).fetchObject(path, token, false)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val simpleDateFormat2 = SimpleDateFormat("dd.MM.yyyy")
        val arrayList = ArrayList<IgnoredUser>()
        val data = root?.optJSONArray("data")
        // A null reply or missing data array does not throw here. It leaves the list empty, so the
        // method returns null.
        if (root != null && data != null) {
            for (i in 0 until data.length()) {
                val item = data.getJSONObject(i)
                // Each entry must carry user, status and user.avatar objects, or the JSONException
                // aborts the page.
                val jSONObject2 = item.getJSONObject("user")
                val jSONObject3 = item.getJSONObject("status")
                val createdAt = d_2.z("created_at", item)
                val user = jSONObject2.let {
                    val id = it.getLong("id")
                    val string = it.getString("username")
                    val url = it.getJSONObject("avatar").getString("url")
                    LibUser(id, string, d_2.B(url))
                }
                val ignore = Ignore(
                    d_2.z("id", item)?.toLongOrNull(),
                    item.optString("comment").takeIf { it.isNotEmpty() },
                    jSONObject3.getBoolean("blocked_by_user"),
                    jSONObject3.getBoolean("is_blocked")
                )
                arrayList.add(
                    IgnoredUser(
                        user,
                        ignore,
                        if (createdAt != null)
                            simpleDateFormat.parse(createdAt)?.let { simpleDateFormat2.format(it) }
                        else null
                    )
                )
            }
        }
        val list = if (arrayList.isEmpty()) null else arrayList
        // hasNext compares meta.last_page with the requested page. With last_page 3, page 2 gives
        // true and page 3 gives false. A missing meta becomes -1, which is false for any page of 0
        // or more.
        val hasNext = (root?.optJSONObject("meta")?.getInt("last_page") ?: -1) > page
        return list?.let { it to hasNext }
    }

    suspend fun updateFriendship(token: String, userId: Long, status: Int): Friendship {
        val json = JSONObject()
        // -1 means there is no friendship yet: a new request is sent instead of a status update
        if (status != -1) {
            json.put("status", status)
        } else {
            json.put("recipient_id", userId)
        }
        val s = json.toString()
        // A new request goes through requestUrl to the collection path with recipient_id. A status
        // change goes through sendRequestRaw to the path of the other user.
        val host = if (status == -1) {
            (this.host as ApiClient).requestUrl("/api/friendship", s, token)
        } else {
            (this.host as ApiClient).sendRequestRaw(
                "/api/friendship/$userId", s, token
            )
        }
        val data = host?.optJSONObject("data")
        if (data != null) {
            val optJSONObject = data.optJSONObject("status")
            val toast = data.optJSONObject("toast")
            // A toast without a status object is raised as an error. If status is present, any
            // toast is ignored and the flags are read. Missing status yields a Friendship with all
            // three flags false.
            val toast2 = if (toast != null && optJSONObject == null) {
                throw ApiException(Toast.fromJson(toast))
            } else {
                Friendship(
                    d_2.z("id", data)?.toLongOrNull(),
                    d_2.z("comment", data),
                    optJSONObject?.getBoolean("is_awaiting_confirmation") ?: false,
                    optJSONObject?.getBoolean("is_friend") ?: false,
                    optJSONObject?.getBoolean("is_requested") ?: false
                )
            }
            return toast2
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    /**
     * Replaces the user's content filters with the given list. Each element is cast to
     * ContentFilter while the body is built, so a foreign element throws ClassCastException before
     * any request is sent.
     */
    suspend fun saveContentFilters(token: String, userId: Long, contentFilters: List<*>) {
        val json = JSONObject()
        val array = JSONArray()
        for (item in contentFilters) {
            array.put((item as ContentFilter).toJson())
        }
        val json2 = json.put("filters", array)
        val path = "/api/user/$userId/content-filter"
        val s = json2.toString()
        val host = this.host
        val root = (host as ApiClient).requestUrl(path, s, token)
        // A top-level toast is raised as the error. Success is signalled only by a data array in
        // the reply, and no value is returned.
        val toast = root?.optJSONObject("toast")
        if (toast != null) {
            throw ApiException(Toast.fromJson(toast))
        }
        val data = root?.optJSONArray("data")
        if (root == null || data == null) {
            throw ApiException(Toast.fromMessage("Ошибка сервера"))
        }
    }

    /**
     * Changes the email and returns the address the server reports back in data, not the argument.
     */
    suspend fun changeEmail(userId: Long, token: String, email: String): String {
        val json = JSONObject().put("email", email).put("update_type", "email")
        val path = "/api/user/$userId"
        val s = json.toString()
        val host = this.host
        val root = (host as ApiClient).sendRequestRaw(path, s, token)
        val data = root?.optJSONObject("data")
        return if (data != null) {
            throwIfError(data)
            data.getString("email")
        } else {
            throw ApiException(Toast.fromMessage("Ошибка сервера"))
        }
    }

    /**
     * Sends a request to the ignore path with a null body. It returns the two block flags plus any
     * toast the server attached.
     */
    suspend fun getIgnoreStatus(userId: Long, token: String): Triple<Boolean, Boolean, Toast?> {
        val path = "/api/ignore/$userId"
        val host = this.host
        val root = (host as ApiClient).sendRequest(path, null, token)
        val data = root?.optJSONObject("data")
        if (data != null) {
            val optJSONObject = data.optJSONObject("ignore")
            val optJSONObject2 = optJSONObject?.optJSONObject("status")
            val optJSONObject3 = data.optJSONObject("toast")
            // A toast without an ignore status is an error. With a status present, the toast is
            // returned as the third element instead.
            if (optJSONObject3 != null && optJSONObject2 == null) {
                throw ApiException(Toast.fromJson(optJSONObject3))
            }
            return Triple(
                optJSONObject2?.getBoolean("blocked_by_user") ?: false,
                optJSONObject2?.getBoolean("is_blocked") ?: false,
                optJSONObject3?.let { Toast(MessageLevel.valueOf(it.getString("type").uppercase()), it.getString("message")) }
            )
        }
        throw ApiException(Toast.fromMessage("Ошибка сервера"))
    }

    companion object {
        /**
         * Maps a points_info object the same way getUser does inline. level, max_level_points and
         * current_level_points are required ints, while top and total_points go through the same
         * string reader.
         */
        fun parsePointInfo(json: JSONObject): PointInfo {
            return PointInfo(
                json.getInt("level"),
                json.getInt("max_level_points"),
                d_2.z("top", json),
                d_2.z("total_points", json),
                json.getInt("current_level_points")
            )
        }

        /**
         * Turns a counter object into a label and value pair. A null object gives "" to -1. An
         * object without value gives 0, optInt's default. When the label lookup yields null, the
         * label is an empty string.
         */
        fun parseOption(json: JSONObject?): Pair<String, Int> {
            return (json?.let { d_2.z("label", it) } ?: "") to (json?.optInt("value") ?: -1)
        }
    }
}
