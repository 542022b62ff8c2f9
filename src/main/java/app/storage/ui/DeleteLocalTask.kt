/*
 * Turns a storage-sheet action into one unique WorkManager job that deletes local data for one
 * media entry. invoke picks a branch by kind and reads the entry's selection pairs, whose first
 * part is an optional path and whose second part is the value sent under bytes. It then packs
 * slug, source id, name and, in two branches, a path into the worker's input Data, enqueues the
 * job and dismisses the sheet. A branch returns silently before enqueueing if the fragment has no
 * binding, is not added, or lacks the selection entry that branch needs.
 */
package app.storage.ui

import api.SourceResolver
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.model.WorkSpec
import java.io.File
import records.MediaRecord
import ru.zenvavo.ui.download.worker.DeleteLocalWorker
import androidx.work.WorkManager
import androidx.work.Data

/**
 * Schedules a [DeleteLocalWorker] for the selected media: kind 0 removes everything,
 * kind 1 the entry without a path (the source folder), any other kind the first entry with a path.
 */
class DeleteLocalTask(
    val fragment: StorageSheetFragment,
    val mediaTask: MediaRecord,
    val kind: Int
) : Function0<Unit> {
    /**
     * Every branch uses the unique name DeleteLocal with KEEP, so while a job of that name is
     * still pending or running, a new request is dropped rather than queued.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = fragment
                val mediaTask = mediaTask

                // Both checks run before requireContext, which throws once the fragment is no
                // longer attached.
                if (!fragment.hasBinding()) return
                if (!fragment.isAdded) return
                val files = mediaTask.selection
                // A null selection sends 0; otherwise the largest second value among the pairs is
                // sent, so pairs holding 10 and 40 send 40.
                val bytes = files?.maxOf { it.second } ?: 0L

                val context = fragment.requireContext()
                val builder = OneTimeWorkRequest.Builder(DeleteLocalWorker::class.java)
                val inputData = LinkedHashMap<String, Any?>()
                inputData["slug"] = fragment.viewModel.slug
                inputData["source"] = mediaTask.media.sourceId
                inputData["name"] = mediaTask.media.name
                inputData["bytes"] = bytes
                val data = Data.Builder().putAll(inputData).build()
                builder.setInputData(data)
                val request = builder.build()

                WorkManager.getInstance(context).enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)

                // Dismissal comes only after enqueueing, so the sheet closes once the job has been
                // handed to WorkManager.
                fragment.dismiss()
            }
            1 -> {
                val fragment = fragment
                val mediaTask = mediaTask

                if (!fragment.hasBinding()) return
                if (!fragment.isAdded) return
                val files = mediaTask.selection ?: return
                val name = files.firstOrNull {
                    it.first == null
                }?.second ?: return
                // The path sent to the worker is the storage root joined with the source's site
                // label, not a path taken from the selection.
                val root = fragment.viewModel.storageManager.getStorageDir()
                val defaultSource = SourceResolver.defaultSource
                val file = File(
                    root,
                    SourceResolver.getSiteConfig(mediaTask.media.sourceId).label
                )

                val context = fragment.requireContext()
                val builder = OneTimeWorkRequest.Builder(DeleteLocalWorker::class.java)
                val inputData = LinkedHashMap<String, Any?>()
                inputData["slug"] = fragment.viewModel.slug
                inputData["source"] = mediaTask.media.sourceId
                inputData["name"] = mediaTask.media.name
                inputData["path"] = file.path
                // Here the second value of the first pathless pair fills the bytes key.
                inputData["bytes"] = name
                val data = Data.Builder().putAll(inputData).build()
                builder.setInputData(data)
                val request = builder.build()

                WorkManager.getInstance(context).enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)

                fragment.dismiss()
            }
            else -> {
                val fragment = fragment
                val mediaTask = mediaTask

                if (!fragment.hasBinding()) return
                if (!fragment.isAdded) return
                // Only the first pair with a non-null path is used and later ones are ignored;
                // this filter is why the !! below cannot fail.
                val files = mediaTask.selection ?: return
                val file = files.firstOrNull {
                    it.first != null
                } ?: return

                val context = fragment.requireContext()
                val builder = OneTimeWorkRequest.Builder(DeleteLocalWorker::class.java)
                val inputData = LinkedHashMap<String, Any?>()
                inputData["slug"] = fragment.viewModel.slug
                inputData["source"] = mediaTask.media.sourceId
                inputData["name"] = mediaTask.media.name
                inputData["path"] = file.first!!
                inputData["bytes"] = file.second
                val data = Data.Builder().putAll(inputData).build()
                builder.setInputData(data)
                val request = builder.build()

                val appWorkManager = WorkManager.getInstance(context)

                appWorkManager.enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)

                fragment.dismiss()
            }
        }
    }
}
