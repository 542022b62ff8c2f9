package app.review

import app.auth2.AppPreferences
import app.prefs.PreferenceStore
import app.reader4.ReaderActivity
import app.reader4.ReaderViewModel
import app.ui.binding.ReaderScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ru.zenvavo.ui.reader.widgets.ReaderBottomBar
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped

/**
 * Names the background tasks use for members of the reader and the view models, each mapped onto
 * what the class has.
 */

/** The reader's app settings (the one-time hints keep their counters there). */
val ReaderViewModel.settings: AppPreferences
    get() = prefs

/** The preference store behind the app settings. */
val AppPreferences.preferences: PreferenceStore
    get() = preferenceStore

/** The reader's bar that holds the settings button (the bottom bar). */
val ReaderScreenBinding.toolbar: ReaderBottomBar
    get() = bottomBar

fun ReaderBottomBar.getSettingsButton() = settingsButton

/** Run after the reader's bars were shown; no reader screen sets one, so there is none. */
val ReaderActivity.menuCallback: ((Boolean) -> Unit)?
    get() = null

/** Starts [block] in the view model's scope with the default context. */
fun BaseViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = launchScoped(block = block)
