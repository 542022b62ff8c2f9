package app.profile

import androidx.lifecycle.MutableLiveData
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.main.events.ProfileUpdate
import app.main.events.SessionViewModel
import app.main.events.refreshSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlin.coroutines.CoroutineContext

/** The names the settings and profile screens give SessionViewModel's members. */
val SessionViewModel.authSession: AuthSession get() = authManager

/** The app-update checker (its latestVersion is the published version, null when none). */
val SessionViewModel.updates: UpdateChecker get() = appManager

val SessionViewModel.preferences: AppPreferences get() = prefs

/**
 * The settings' "check for updates": runs the update check with isSyncing on while it runs
 * (SettingsFragment's LoadingObserver waits for isSyncing to drop, then reads updates.latestVersion).
 * Its job is kept as [checkJob], which the update dialog cancels when dismissed.
 */
fun SessionViewModel.checkForUpdates(): Job =
    launchWithLoading(isSyncing, Dispatchers.IO) { refreshSession(this@checkForUpdates) }.also { checkJob = it }

/** Runs the profile save (ProfileUpdate) with [loading] on while it runs. */
internal fun SessionViewModel.launchWithLoadingState(
    loading: MutableLiveData<Boolean>,
    context: CoroutineContext,
    update: ProfileUpdate,
): Job = launchWithLoading(loading, context) { update() }

/** The profile save's busy flag (isBusy): on while ProfileUpdate runs. */
val SessionViewModel.loadingState: MutableLiveData<Boolean> get() = isBusy

/**
 * The flag the profile editor's save button is faded by (ViewFinder.bindFade(button, canSave, ...)):
 * the same busy flag - the button fades while the save runs. GUESS: no other flag of the session
 * fits, and bindFade's exact rule lives with its writer.
 */
val SessionViewModel.canSave: MutableLiveData<Boolean> get() = isBusy

private val updateCheckJobs = java.util.WeakHashMap<SessionViewModel, Job>()

/** The update check the beta switch started last (cancelled before it starts a new one). */
var SessionViewModel.checkJob: Job?
    get() = updateCheckJobs[this]
    set(value) {
        if (value == null) updateCheckJobs.remove(this) else updateCheckJobs[this] = value
    }

/** The beta switch's update check: runs [checkForUpdates] and keeps its job as [checkJob]. */
fun SessionViewModel.check() {
    checkJob = checkForUpdates()
}
