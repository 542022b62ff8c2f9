/*
 * Fetches the bookmark folders for a folder id and maps each JSON entry to a Folder model.
 * fetchFolders asks the NetworkApiClient for the object at a path built from the id, sends the key
 * as payload and reads the response's data array. For each element it turns the color strings into
 * Android color ints and collects the site ids into a set.
 */
package app.api2

import android.graphics.Color
import app.client.ApiClient
import app.network.NetworkApiClient
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import ru.zenvavo.client.data.model.SiteIds
import ru.zenvavo.client.data.model.bookmark.Folder

class BookmarkFolderApi(
    api: ApiClient,
    private val client: NetworkApiClient
) : BaseCommentPresenter(api, client) {

    /**
     * Returns null when the request yields nothing or the response has no data array, and an empty
     * list when the array has no elements. A null folderId is put into the path as the text null.
     */
    suspend fun fetchFolders(apiKey: String, folderId: Long?): List<Folder>? {
        val response = client.fetchObject(
            path = "/bookmarks/folder/$folderId",
            payload = apiKey
        ) ?: return null

        val dataArray = response.optJSONArray("data") ?: return null
        if (dataArray.length() <= 0) return emptyList()

        val folders = ArrayList<Folder>(dataArray.length())
        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)

            val textColorRaw = item.getString("textColor")
            // Only a value that starts with #000 gives black. For example, #000000 maps to BLACK,
            // while #333333 or any other string maps to WHITE.
            val textColor = if (textColorRaw.startsWith("#000")) {
                Color.BLACK
            } else {
                Color.WHITE
            }

            // Unparseable colors fall back to white
            val color = runCatching { Color.parseColor(item.getString("color")) }
                .getOrNull() ?: Color.WHITE

            // siteIds stays null when site_ids is absent, and any non-Int entries are dropped
            // later by filterIsInstance when SiteIds is built.
            val selectedTabIds = item.optJSONArray("site_ids")
                ?.let { d_2.K(it) }
                ?.toHashSet()

            folders.add(
                Folder(
                    id = item.getInt("id"),
                    name = item.getString("name"),
                    count = item.getInt("count"),
                    notify =
                        d_2.z("notify", item)?.toBooleanStrictOrNull() ?: false,
                    isPublic = d_2.z("public", item)?.toBooleanStrictOrNull() ?: false,
                    color = color,
                    textColor = textColor,
                    siteIds = selectedTabIds?.let { SiteIds(LinkedHashSet(it.filterIsInstance<Int>())) }
                )
            )
        }

        return folders
    }
}
