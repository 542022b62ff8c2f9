/*
 * Covers several actions: resizing a filler view on the review form, refreshing two loading
 * controllers, running a wrapped function, and clearing an exit flag. It also toggles team scroll
 * buttons, resizes carousel items and queues the update download. The secondary constructor wraps
 * any function as kind 5.
 */
package app.review.ui

import ru.zenvavo.R
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.carousel.CarouselLayoutManager
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.update.UpdateDownloadWorker
import ru.zenvavo.ui.main.update.UpdatingActivity
import catalog.CatalogFragment
import app.ui.binding.IncludedBarBinding as ActivityMainBinding
import app.ui.binding.CriteriaBinding as ReviewFormBinding
import androidx.work.OneTimeWorkRequest
import app.detail.ReviewsFragment
import util.thread.dp
import androidx.work.WorkManager
import androidx.work.ExistingWorkPolicy

/**
 * Runs one of several actions picked by kind. Each branch casts target to the type it needs, so a
 * mismatched pair throws ClassCastException, and a kind without a branch does nothing.
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    constructor(action: Function0<*>) : this(5, action)

    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as ReviewFormBinding

                val tB = binding.rootLayout.measuredHeight
                val bB = binding.contentLayout.measuredHeight
                val bC = binding.fillerView

                val cB = bC.measuredHeight

                // The filler gets the space left in the root once the rest of the content is
                // subtracted. For example, root 1000 and content 800 with a filler of 100 gives
                // 1000 - 700 = 300. Measured heights are zero before a layout pass, so this must
                // run after measuring.
                val eBH = tB.minus(bB.minus(cB))

                val minHeight = 250.dp
                // Results below 250dp are raised to 250dp, and the grid is shown only after the
                // filler has been sized.
                bC.minimumHeight = if (eBH < minHeight) minHeight else eBH
                binding.gridLayout.visibility = View.VISIBLE
            }
            2 -> {
                (target as ReviewsFragment).loadingController.value.refresh()
            }
            5 -> { (target as Function0<*>).invoke() }
            8 -> {
                (target as MainActivity).isExitPending = false
            }
            9 -> {
                val binding = target as ActivityMainBinding
                // canScrollHorizontally(1) tests scrolling toward the end and -1 toward the start,
                // so each arrow shows only when the list can move in that direction.
                binding.nextTeamsButton.isVisible = binding.teamsList.canScrollHorizontally(1)
                binding.previousTeamsButton.isVisible = binding.teamsList.canScrollHorizontally(-1)
            }
            10 -> {
                (target as CatalogFragment).loadingController.value.refresh()
            }
            11 -> { (target as CarouselLayoutManager).notifyItemSizeChanged() }
            15 -> {
                val activity = target as UpdatingActivity
                // get() blocks the calling thread until WorkManager returns the list, and !!
                // throws if the result is null.
                val running = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("UpdateDownloadWorker").get()!!
                    .count { it.state == androidx.work.WorkInfo.State.RUNNING }
                // A new download is queued unless exactly one entry is running.
                if (running != 1) {
                    val workManager = WorkManager.getInstance(activity)
                    // KEEP leaves any unfinished work under this name in place instead of
                    // replacing it.
                    workManager.enqueueUniqueWork(
                        "UpdateDownloadWorker",
                        ExistingWorkPolicy.KEEP,
                        OneTimeWorkRequest.Builder(UpdateDownloadWorker::class.java).build(),
                    )
                }
            }
        }
    }
}
