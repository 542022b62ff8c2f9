package app.ui.click

import app.auth2.AppPreferences

/** The period the "currently reading" list is shown for (a key of SourceEntry). */
fun AppPreferences.listOptionPreference() = currentlyReading()
