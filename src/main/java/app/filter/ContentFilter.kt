package app.filter

import app.auth2.JsonProvider
import org.json.JSONObject

/** One content-filter setting of the user: on site [siteId], the filter [type] set to [value]. */
data class ContentFilter(val siteId: Int, val type: String, val value: Int) : JsonProvider {

    override fun toJson(): JSONObject = JSONObject()
        .put("site_id", siteId)
        .put("type", type)
        .put("value", value)
}
