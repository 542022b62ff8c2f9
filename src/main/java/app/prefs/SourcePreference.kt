/*
 * Stores the chosen SourceType by its name under the fixed key "source" and looks it up by name
 * again, returning null while nothing has been stored.
 */
package app.prefs

import android.content.SharedPreferences
import app.source.SourceTypeFactory
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.source.SourceType
import kotlin.coroutines.CoroutineContext

class SourcePreference(
    private val factory: SourceTypeFactory,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<SourceType?>("source", keyFlow, prefs, coroutineContext) {

    override val key: String = "source"

    override val value: SourceType?
        get() {
            val value = prefs.getString(key, null)
            // valueOf expects the exact name that setValue writes, and a stored string matching no
            // name is not mapped to null.
            return if (value != null) SourceType.valueOf(value)
            else null
        }

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: SourceType) = setValue(value)

    fun setValue(value: SourceType) {
        prefs.edit().putString(key, value.name).apply()
    }

}
