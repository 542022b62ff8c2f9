package app.ui.click

import app.auth2.AppPreferences
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The period the "currently reading" list is shown for (a key of SourceEntry). */
fun AppPreferences.listOptionPreference() = currentlyReading()

// Names the other click kinds use, mapped onto what their classes have.

/** The storage sheet's permission observer (set in onCreate). */
val app.profile.StorageFragment.permissionObserver: app.ui3.StoragePermissionObserver
    get() = lifecycleObserver

/** A source card's state: "expanded" is the card's hidden flag, which setActive flips. */
val app.profile.SourceToggleCard.isExpanded: Boolean
    get() = hidden

fun app.profile.SourceToggleCard.setExpanded(expanded: Boolean, immediate: Boolean) = setActive(expanded, immediate)

/** Re-checks the source cards after one was toggled ([count] sources shown). */
fun app.profile.SettingsFragment3.onSectionToggled(count: Int) = updateSourceViews(count)

var app.pages.ui.ControlsSection2.selectionMode: app.pages.ui.ItemKind
    get() = kind
    set(value) {
        kind = value
    }

fun app.pages.ui.ControlsSection2.build() = buildItems()

/** The top-views block's period button. */
val app.ui.binding.TopViewsBinding.optionButton: com.google.android.material.button.MaterialButton
    get() = capsuleDay

/** The switch of the digest period: while off, the period is stored as 0. */
val app.ui.binding.NotificationsBinding.enabledSwitch: ru.zenvavo.ui.widgets.LibSwitch
    get() = periodSwitch

fun app.notifications.SettingsFragment.viewModel(): app.notifications.SettingsViewModel = viewModel

/** Shows the settings just saved on the screen. */
fun app.notifications.SettingsFragment.applySettings(settings: app.notifications.NotificationSettings) = updateSettings(settings)

/**
 * Sends a like of the chapter [chapterId] in [host]'s scope; [handler] gets whether it went through.
 */
fun app.reader4.ReaderActivity.sendLike(chapterId: Long, host: androidx.lifecycle.LifecycleOwner, handler: LikeResultHandler) {
    val token = viewModel.authManager.token?.accessToken ?: return
    host.lifecycleScope.launch {
        val sent = runCatching {
            withContext(kotlinx.coroutines.Dispatchers.IO) { viewModel.remoteSource.chapterApiClient.likeChapter(chapterId, token) }
        }.isSuccess
        handler(sent)
    }
}
