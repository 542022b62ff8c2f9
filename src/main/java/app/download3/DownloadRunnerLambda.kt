package app.download3

import app.download.DownloadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Runs the download of [DownloadManager.state], keeping the notification up to date,
 * and cancels [mainScope] once it completes normally.
 */
internal suspend fun DownloadManager.runDownload(mainScope: CoroutineScope) {
    // Clears a pause left from a previous run so it does not stop this one.
    pauseRequested.set(false)

    // Wait for every job emitted by the manager
    jobs.values.asFlow().onEach { it.join() }.launchIn(mainScope)

    // Progress update collector
    state.progressFlow.onEach { progress ->
        if (progress < 0f) return@onEach
        val downloaded = state.downloadedSize.toFloat().toInt().toString()
        val total = state.totalSize.toFloat().toInt().toString()
        val percent = state.progress
        val builder = notifier.progressReporter
        if (builder != null) {
            // The maximum is 100, so percent is drawn as a 0 to 100 value; for example, 40 fills
            // 40% of the bar.
            builder.setProgress(100, percent, false)
            builder.setContentText("$percent% ~ $downloaded из $total")
            builder.setOngoing(true)
            notifier.updateNotification()
        }
    }.launchIn(mainScope)

    if (options.restore) {
        restore()
    }

    var cancelled = false
    try {
        for (task in tasks.getAll()) {
            task.setStatus(DownloadState.ENQUEUED, null)
        }
        downloader.prepare()
        state.setStatus(DownloadState.DOWNLOADING)
        downloadAll()
        state.setStatus(DownloadState.SUCCEEDED)
    } catch (err: Throwable) {
        // Cancellation is not marked FAILED; every error is rethrown.
        if (err is CancellationException) {
            cancelled = true
        } else {
            state.setStatus(DownloadState.FAILED)
        }
        throw err
    } finally {
        // Hand over to the next download unless this one was paused or cancelled
        if (!pauseRequested.get() && !cancelled) {
            // When there is nothing to start next, this download is marked PAUSED.
            if (!queue.startNext(state, false)) {
                state.setStatus(DownloadState.PAUSED)
            }
        }
        // A requested pause wins over any status set above, even SUCCEEDED.
        if (pauseRequested.get()) {
            state.setStatus(DownloadState.PAUSED)
        }
    }
    // Reached only on normal completion; this stops the collectors launched in mainScope.
    mainScope.cancel()
}
