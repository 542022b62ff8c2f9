package app.reader.adapter2

import app.auth2.AppPreferences
import app.prefs.PreferenceStore
import app.reader.settings2.ReaderPrefs

/* The names the manga pager reads the app preference store by (reader_off_page_turning, guide counters). */

/** The app preferences behind the reader's preferences. */
val ReaderPrefs.preferences: AppPreferences
    get() = prefs

/** The key-value store the app preferences are kept in. */
val AppPreferences.flowPreferences: PreferenceStore
    get() = preferenceStore
