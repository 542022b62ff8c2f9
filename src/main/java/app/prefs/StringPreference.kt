package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class StringPreference(
    override val key: String,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<String?>(key, keyFlow, prefs, coroutineContext) {

    override val value: String?
        get() = prefs.getString(key, null)

    fun setValue(value: String?) {
        // Passing null removes the key, so value reads null afterwards.
        prefs.edit().putString(key, value).apply()
    }

}
