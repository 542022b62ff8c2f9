package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Base for typed preferences. Subclasses supply the key and how the value is read from prefs.
 */
abstract class PreferenceProperty<T>(
    key: String,
    private val keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    private val coroutineContext: CoroutineContext
) {

    abstract val key: String

    // Emits the current value whenever this preference's key changes
    val flow: Flow<T>
        get() = keyFlow
            .filter { it == key }
            // Load initial preference value on subscribing
            .onStart { emit("first load trigger") }
            .map { value }
            .conflate()

    abstract val value: T

    // Clear current preference value
    fun clear() {
        prefs.edit().remove(key).apply()
    }

    /**
     * Reads value on the given context instead of the caller's thread.
     */
    suspend fun load() = withContext(coroutineContext) {
        value
    }

    /** The call forms of the flow-preferences API the app uses: get() = value, asFlow()/observe()/flow() = flow, delete() = clear(). */
    fun get(): T = value

    fun asFlow(): Flow<T> = flow

    fun observe(): Flow<T> = flow

    fun flow(): Flow<T> = flow

    fun delete() = clear()

}
