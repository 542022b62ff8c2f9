/*
 * Mirrors the first WorkInfo of the download job onto the progress screen. While the job is
 * running, the button row is shown and the action buttons are hidden. Once it finishes, the second
 * and third buttons are set up by whether an APK for the current version is already on disk, and
 * the bar resets to 0 without animation.
 */
package app.update

import app.ui.binding.ProgressScreenBinding
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkInfo
import ru.zenvavo.R
import ru.zenvavo.ui.main.update.UpdatingActivity
import util.thread.DimensionUtils

internal suspend fun renderStateSuspend(state: List<*>, activity: UpdatingActivity) {
    // An empty list or a null first item returns without touching any view.
    val current = state.firstOrNull() as WorkInfo? ?: return
    val kind = current.state

    // Visibility values are the View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. INVISIBLE keeps
    // the third button's space while running.
    if (kind == WorkInfo.State.RUNNING) {
        (activity.binding as ProgressScreenBinding).secondButton.visibility = View.GONE
    }
    (activity.binding as ProgressScreenBinding).thirdButton.visibility = if (kind == WorkInfo.State.RUNNING) 4 else 0
    (activity.binding as ProgressScreenBinding).buttonRow.visibility = if (kind == WorkInfo.State.RUNNING) 0 else 8

    // isFinished holds for SUCCEEDED, FAILED and CANCELLED. ENQUEUED or BLOCKED work only gets the
    // changes above.
    if (kind.isFinished) {
        // The reinstall action is offered only when the APK for this version is already on disk
        val async = activity.viewModel.appManager.versionState.value
        // A null version state or no APK found both count as not downloaded.
        val alreadyDownloaded = async?.let { activity.findDownloadedApk(it) } != null

        (activity.binding as ProgressScreenBinding).secondButton.visibility = if (alreadyDownloaded) 0 else 8

        val thirdButton = (activity.binding as ProgressScreenBinding).thirdButton
        val layoutParams = thirdButton.layoutParams as ViewGroup.MarginLayoutParams
        // The 6dp margin separates the third button from the visible second button. Reassigning
        // layoutParams makes the view lay out again.
        layoutParams.marginStart = if (alreadyDownloaded) DimensionUtils.dpToPx(6) else 0
        thirdButton.layoutParams = layoutParams

        (activity.binding as ProgressScreenBinding).thirdButton.text =
            activity.getString(if (alreadyDownloaded) R.string.update_redownload_apk else R.string.update_download_apk)
        (activity.binding as ProgressScreenBinding).linearProgress.setProgressCompat(0, false)
    }
}
