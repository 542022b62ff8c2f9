package app.notifications

import android.content.SharedPreferences
import app.prefs.PreferenceStore

/** An editor that drops [key] from the store's preferences; the caller applies it. */
internal fun PreferenceStore.remove(key: String): SharedPreferences.Editor = preferences.edit().remove(key)
