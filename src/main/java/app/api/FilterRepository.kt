/*
 * Fetches constant lists from a remote API through the inherited host, cast to ApiClient, and
 * turns the JSON replies into model lists: filter groups, image servers and report types. Each
 * method sends a path plus the given base URL and returns null when the expected data is absent or
 * empty. Filter parsing uses one local helper that builds ContentFilter entries from any JSON
 * array.
 */
package app.api

import network.ApiClient
import app.data.RetrofitApi
import app.filters.ContentFilter
import app.filters.FilterGroup
import app.filters.FilterType
import app.models.Role
import app.models.Server
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import org.json.JSONArray

class FilterRepository(retrofitApi: RetrofitApi, ac: ApiClient) : BaseCommentPresenter(retrofitApi, ac) {
    
        suspend fun fetchFilters(baseUrl: String): List<FilterGroup>? {
            // The cast throws ClassCastException if host is not an ApiClient; the same holds in
            // the other two methods.
            val json = (host as ApiClient).fetchObject(
                path = "/constants?fields[]=genres&fields[]=tags&fields[]=types&fields[]=scanlateStatus&fields[]=status&fields[]=format&fields[]=ageRestriction",
                payload = baseUrl
            )
    
            val root = json?.optJSONObject("data") ?: return null
            val groups = mutableListOf<FilterGroup>()
            
            // Entries that are not JSON objects are skipped; site ids are read for every entry.
            fun parseF(arr: JSONArray, labelKey: String, descField: Boolean = false, flag: Boolean = false): List<ContentFilter> {
                val list = mutableListOf<ContentFilter>()
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    // getString throws JSONException when labelKey or id is missing, which aborts
                    // the whole fetch rather than skipping the entry.
                    val n = obj.getString(labelKey)
                    val id = obj.getString("id")
                    val s = obj.optJSONArray("site_ids")?.let { d_2.L(it) }
                    // optString yields an empty string for an absent key and the text null for a
                    // JSON null, so both cases become a null description.
                    val desc = if (descField) obj.optString("dsc").takeIf { it != "null" && it.isNotEmpty() } else null
                    // flag chooses the five-argument constructor and passes true; otherwise only
                    // name, id and site ids are set.
                    list.add(if (flag) ContentFilter(n, id, s, desc, true) else ContentFilter(n, id, s))
                }
                return list
            }
    
            // genres, tags, types, status and scanlateStatus are read with getJSONArray, so a
            // missing one throws. These groups are added even when empty, while ageRestriction and
            // format are added only when they yield entries.
            groups.add(FilterGroup("Жанры", "genres", parseF(root.getJSONArray("genres"), "name", true, true), FilterType.LIST))
            groups.add(FilterGroup("Теги", "tags", parseF(root.getJSONArray("tags"), "name", true, true), FilterType.LIST))
            
            root.optJSONArray("ageRestriction")?.let {
                val ages = parseF(it, "label")
                if (ages.isNotEmpty()) groups.add(FilterGroup("Возрастной рейтинг", "caution", ages))
            }
            
            groups.add(FilterGroup("Тип", "types", parseF(root.getJSONArray("types"), "label")))
            
            val format = parseF(root.getJSONArray("format"), "name", false, true)
            if (format.isNotEmpty()) groups.add(FilterGroup("Формат выпуска", "format", format))
            
            groups.add(FilterGroup("Статус тайтла", "status", parseF(root.getJSONArray("status"), "label")))
            groups.add(FilterGroup("Статус перевода", "scanlate_status", parseF(root.getJSONArray("scanlateStatus"), "label")))
            
            return groups.ifEmpty { null }
        }
    
        suspend fun fetchImageServers(baseUrl: String): List<Server>? {
            val json = (host as ApiClient).fetchObject(
                path = "/constants?fields[]=imageServers",
                payload = baseUrl
            )
            val root = json?.optJSONObject("data") ?: return null
            val array = root.optJSONArray("imageServers") ?: return null
            if (array.length() <= 0) return null
            
            val list = mutableListOf<Server>()
            for (i in 0 until array.length()) {
                // Unlike parseF, a non-object entry here throws rather than being skipped.
                val obj = array.getJSONObject(i)
                val id = obj.getString("id")
                val url = obj.getString("url")
                val siteIds = d_2.L(obj.getJSONArray("site_ids")) ?: emptyArray()
                list.add(Server(0, id, url, siteIds, 0L))
            }
            return list.ifEmpty { null }
        }
        
        suspend fun fetchReportTypes(baseUrl: String, site: String): List<Role>? {
             // site is inserted into the query string as is, with no encoding.
             val array = (host as ApiClient).fetchArray("/reports/types?namespaces[]=$site", baseUrl)
             if (array == null || array.length() <= 0) return null
             
             val list = mutableListOf<Role>()
             for (i in 0 until array.length()) {
                 val obj = array.getJSONObject(i)
                 val meta = obj.optJSONObject("metadata")
                 val id = obj.getLong("id")
                 val name = obj.getString("name")
                 val label = obj.getString("label")
                 // Permissions are always an empty array for report types.
                 val permissions = emptyArray<String>()
                 // optBoolean gives false for an absent key, and a missing metadata object also
                 // gives false; description is null in that case.
                 val commentRequired = meta?.optBoolean("comment_required") ?: false
                 val description = meta?.let { d_2.z("description", it) }
                 val namespaces = d_2.M(obj.getJSONArray("namespaces")) ?: emptyArray()
                 val order = obj.getInt("order")
                 list.add(Role(id, name, label, permissions, commentRequired, description, namespaces, order, 0L))
             }
             return list.ifEmpty { null }
        }
    }
