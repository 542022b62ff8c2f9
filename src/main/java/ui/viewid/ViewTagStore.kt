/*
 * Uses one ArrayMap both to look up templates by id and to cache generated view ids by string key,
 * so both uses share its keys. The map-only constructor sets kind to 2, and the kind constructor
 * starts with an empty map.
 */
package ui.viewid

import android.view.View
import org.json.JSONObject
import androidx.collection.ArrayMap
import com.yandex.div.DivDataTag
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.templates.TemplateProvider

class ViewTagStore private constructor(val kind: Int, val map: ArrayMap<Any?, Any?>) : TemplateProvider<JsonTemplate<*>> {

    constructor(kind: Int) : this(kind, ArrayMap(0))

    constructor(map: ArrayMap<Any?, Any?>) : this(2, map)

    override fun getOrThrow(templateId: String, json: JSONObject): JsonTemplate<*> {
        return super.getOrThrow(templateId, json)
    }

    fun checkNotTagged(tag: DivDataTag, value: String?) {
        // Throws ClassCastException if the tag already has a non-null entry.
        if (map[tag] != null) throw ClassCastException()
    }

    override fun get(templateId: String): JsonTemplate<*>? {
        return map[templateId] as JsonTemplate<*>?
    }

    // Generates a view id once per key and reuses it afterwards; a null key gives -1
    fun getViewId(key: String?): Int {
        if (key == null) return -1
        var id = map[key]
        if (id == null) {
            id = View.generateViewId()
            map.put(key, id)
        }
        return (id as Number).toInt()
    }

}
