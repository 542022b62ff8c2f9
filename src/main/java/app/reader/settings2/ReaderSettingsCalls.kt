package app.reader.settings2

import android.app.Activity
import android.content.res.Configuration
import app.auth2.UpdateChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Names the manga reader's settings sheet uses, mapped onto the view model's classes.

/** Whether the app is online: the sheet's options that need the server follow it. */
val app.reader5.ReaderViewModel.settingsState: UpdateChecker
    get() = appManager

fun UpdateChecker.flow(): Flow<Boolean> = repository.map { it.isAvailable }

/** The window's theme state of [activity]. */
class WindowHelper(private val activity: Activity) {
    val controller: WindowHelper
        get() = this

    /** Whether the system is in its dark theme. */
    fun isSystemDarkTheme(): Boolean =
        (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun app.util2.AppUtils.Companion.createWindowHelper(activity: Activity) = WindowHelper(activity)
