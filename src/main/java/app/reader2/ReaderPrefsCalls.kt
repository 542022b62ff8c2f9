package app.reader2

import app.prefs.StringPreference
import app.reader.settings.ReaderPrefs

/** The reader preference the view model preloads from: the font family picked by name. */
fun ReaderPrefs.store(): StringPreference = getFontFamily()
