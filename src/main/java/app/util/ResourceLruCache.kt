/*
 * Builds a cache value for a page name when the N0_2 base, created with 20, has no entry. It
 * applies or loads the page's config in the owning ConfigStore and copies the store's value map
 * under its lock. It then returns the copy's entry for the page name, or null.
 */
package app.util

import android.text.TextUtils
import androidx.preference.d_2
import androidx.recyclerview.widget.N0_2
import checks.Checks
import com.google.android.gms.internal.measurement.P0_2
import com.google.android.gms.internal.measurement.v_2
import maps.MapHolder

class ResourceLruCache(@JvmField val owner: ConfigStore) :
    N0_2(20) {
    override fun c(pageName: Any?): Any? {
        Checks.notEmpty(pageName as String)
        val store = owner
        store.checkActive()

        Checks.notEmpty(pageName)
        return if (TextUtils.isEmpty(pageName)) {
            null
        } else {
            // Null is returned for an empty name, a page with no config, or a config whose m() is
            // 0.
            val config = store.configs[pageName] as P0_2?
            if (config != null && config.m() != 0L) {
                if (store.configs.containsKey(pageName) && store.configs[pageName] != null) {
                    store.applyConfig(pageName, store.configs[pageName] as P0_2)
                } else {
                    store.loadConfig(pageName)
                }

                val values = store.valueCache
                val ret = LinkedHashMap<Any?, Any?>()
                /* Copy the entries while holding the cache's lock */
                synchronized(values.g as d_2) {
                    for ((key, value) in (values.f as MapHolder).map.entries) {
                        ret[key] = value
                    }
                }

                ret[pageName] as v_2?
            } else {
                null
            }
        }
    }
}
