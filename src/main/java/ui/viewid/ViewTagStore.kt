package ui.viewid

import android.view.View
import org.json.JSONObject
import collect.map.e_2

/**
 * The map-only constructor always sets kind to 2.
 */
class ViewTagStore private constructor(val kind: Int, val map: e_2<Any?, Any?>) : W5.a_2 {

    constructor(kind: Int) : this(kind, e_2(0))

    constructor(map: e_2<Any?, Any?>) : this(2, map)

    override fun f(key: String?, json: JSONObject?): U5.b_2 {
        return R4.a_2.a(this, key, json)
    }

    fun checkNotTagged(tag: F4.a_2, value: String?) {
        // Any existing non-null entry for the tag throws ClassCastException. A missing entry
        // returns normally.
        if (map[tag] != null) throw ClassCastException()
    }

    override fun get(key: String?): U5.b_2? {
        return map[key] as U5.b_2?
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
