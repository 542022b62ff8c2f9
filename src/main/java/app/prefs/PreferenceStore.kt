package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.CoroutineContext

/**
 * The app's preference store: typed preferences over one [SharedPreferences], each observing the
 * changed-key stream [keyFlow] and reading on [coroutineContext].
 */
class PreferenceStore(
    @JvmField val preferences: SharedPreferences,
    @JvmField val coroutineContext: CoroutineContext = Dispatchers.IO
) {
    /** The key of every change made to [preferences], while collected. */
    @JvmField
    val keyFlow: Flow<String?> = callbackFlow<String?> { preferenceChangeFlow(preferences) }

    fun stringPreference(key: String) = StringPreference(key, keyFlow, preferences, coroutineContext)

    fun intPreference(defaultValue: Int, key: String) =
        IntPreference(key, defaultValue, keyFlow, preferences, coroutineContext)

    fun booleanPreference(key: String, defaultValue: Boolean) =
        BooleanPreference(key, defaultValue, keyFlow, preferences, coroutineContext)

    fun <T : Enum<T>> enumPreference(key: String, strategy: EnumStrategy<T>, defaultValue: T) =
        EnumPreference(key, strategy, defaultValue, keyFlow, preferences, coroutineContext)

    /** The same preferences under the names callers use for them (getX(...) = xPreference(...)). */
    fun getBoolean(key: String, defaultValue: Boolean) = booleanPreference(key, defaultValue)

    fun bool(key: String, defaultValue: Boolean) = booleanPreference(key, defaultValue)

    fun getString(key: String) = stringPreference(key)

    fun getString(key: String, defaultValue: String) =
        NonNullStringPreference(key, defaultValue, keyFlow, preferences, coroutineContext)

    fun getInt(defaultValue: Int, key: String) = intPreference(defaultValue, key)
}
