package app.reader4

import app.auth2.AppPreferences
import app.prefs.BooleanPreference
import reader2.ReaderIntentBuilder

/**
 * Reader-side names for members of other classes the readers use: the app preferences, the reader
 * intent and the bookmark controller.
 */

/** Whether reading history is kept off for the site [sourceId] (a set like hidden_sources). */
fun AppPreferences.isIncognito(sourceId: String): Boolean {
    val incognitoSources = preferenceStore.preferences.getStringSet("incognito_sources", null)
    return incognitoSources != null && incognitoSources.contains(sourceId)
}

/** The pager's third switch (under smooth scroll and page-turning off). */
fun AppPreferences.pagerOption() = ReaderSwitch(preferenceStore.booleanPreference("reader_pager_option", false))

/** A reader switch whose value the settings sheets read and write directly. */
class ReaderSwitch(private val preference: BooleanPreference) {
    var value: Boolean
        get() = preference.value
        set(value) {
            preference.setValue(value)
        }
}

/** The book reader's third switch: page turning with the volume keys. */
fun AppPreferences.thirdSwitchEnabled() = readerVolumeButtons()

/** Whether pages are read from the device when saved there (the local choice of the server picker). */
fun AppPreferences.useDefaults() = readerUseLocal()

/** The image server the server picker selects when pages are not read from the device. */
fun AppPreferences.defaultSetting() = readerServer()

/** The image server that chapter downloads use: the reader's server choice. */
fun AppPreferences.downloadServer() = readerServer()

/** The flag the reader host reports through isSettingEnabled. */
fun AppPreferences.flow() = flagPreference()

/** A hidden site asks for confirmation before its media opens, as in MainActivity.onMediaClicked. */
fun AppPreferences.requiresConfirmation(sourceId: String): Boolean = isSourceHidden(sourceId)

/** The media of a reader intent (kind 3 keeps it in target). */
val ReaderIntentBuilder.media: Any get() = target

/** Whether the reader intent was already confirmed. */
val ReaderIntentBuilder.confirmed: Boolean get() = attached

/** The image server of the pages; a page reloads when it changes. */
fun AppPreferences.pageSetting() = readerServer()

/** A bookmark saved from the notes screen is taken over as the reader's bookmark. */
fun app.bookmarks5.BookmarkController.updateBookmark(bookmark: ru.zenvavo.feature.bookmarks.domain.BookmarkMedia, async: Boolean, silent: Boolean) =
    onBookmarkSaved(bookmark, async, silent)
