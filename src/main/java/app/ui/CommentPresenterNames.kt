package app.ui

import app.auth2.AppPreferences
import app.reader4.ReaderViewModel

/* The reader's view-model members under the names the comment presenter uses. */

/** The chapter the reader shows (= getCurrentChapter()). */
internal fun ReaderViewModel.currentChapter() = getCurrentChapter()

/** The app preferences the reader holds (= prefs). */
internal val ReaderViewModel.settings: AppPreferences
    get() = prefs
