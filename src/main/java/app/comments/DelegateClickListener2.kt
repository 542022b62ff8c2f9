package app.comments

import android.widget.PopupWindow
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.comments2.BookmarkFragment
import ru.zenvavo.ui.download.worker.DeleteLocalWorker

/**
 * Confirmed actions of the title page's options popup; [kind] 5 is the delete confirmation of a
 * downloaded title: its files are deleted (DeleteLocal work with the title's slug and source and no
 * chapter keys, so the whole title goes) and the popup closes.
 */
class DelegateClickListener2(
    private val fragment: BookmarkFragment,
    private val kind: Int,
    private val popup: PopupWindow
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                val media = fragment.viewModel.media
                val request = OneTimeWorkRequest.Builder(DeleteLocalWorker::class.java)
                    .setInputData(workDataOf("slug" to media.slugUrl, "source" to media.sourceId))
                    .build()
                WorkManager.getInstance(fragment.requireContext())
                    .enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)
                popup.dismiss()
            }
        }
    }
}
