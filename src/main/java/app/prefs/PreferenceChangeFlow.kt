/*
 * Turns SharedPreferences change callbacks into a channel-based flow, sending each changed key and
 * unregistering the listener once the collector stops.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<String?>.preferenceChangeFlow(
    prefs: SharedPreferences
) {
    // trySend does not block the callback, and its result is ignored.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> channel.trySend(key) }
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
