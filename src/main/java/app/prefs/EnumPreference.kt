/*
 * Stores an enum setting as a string. setValue writes strategy.enumName(value), and value maps the
 * stored string back through strategy.parseEnum.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class EnumPreference<T : Enum<T>>(
    override val key: String,
    private val strategy: EnumStrategy<T>,
    private val default: T,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<T>(key, keyFlow, prefs, coroutineContext) {

    /**
     * A missing key yields default without consulting strategy, so an unset preference always
     * reads as default.
     */
    override val value: T
        get() = prefs.getString(key, null)?.let(strategy::parseEnum) ?: default

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: T) = setValue(value)

    fun setValue(value: T) {
        prefs.edit().putString(key, strategy.enumName(value)).apply()
    }

}
