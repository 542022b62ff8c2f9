package app.pagination

import org.json.JSONObject

/** Reads the paging block ("meta") of a paged API response. */
object PaginationUtils {

    /** The number of pages, 1 when the response has no paging block. */
    fun getPageCount(response: JSONObject): Int =
        response.optJSONObject("meta")?.optInt("last_page", 1) ?: 1

    /** Whether a page follows the one in [response]. */
    fun hasNextPage(response: JSONObject): Boolean {
        val meta = response.optJSONObject("meta") ?: return false
        return meta.optBoolean("has_next_page", meta.optInt("current_page", 1) < meta.optInt("last_page", 1))
    }
}
