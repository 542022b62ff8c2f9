/*
 * Waits for an optional earlier job. It then reuses or starts a cached upload for one attachment,
 * forwards the upload's progress to the editor, and hands the result to the owner on the main
 * thread. Calls for the same AttachmentData share one job through attachmentCache.
 */
package app.collection.edit

import androidx.lifecycle.viewModelScope
import attachments.AttachmentEditor
import app.editor.AttachmentOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.zenvavo.client.data.model.image.AttachmentData
import upload.CollectionDataUpdater

suspend fun CollectionViewModel.loadAttachment(
    job: Job?,
    media: AttachmentData,
    setProgress: AttachmentEditor,
    onComplete: AttachmentOwner
) {
    // Дожидаемся завершения переданной задачи
    job?.join()

    var attachment = attachmentCache[media]
    // A cancelled entry is replaced by a fresh upload.
    if (attachment == null || attachment.job.isCancelled) {
        // -1 marks that the upload has reported no progress yet.
        val flow = MutableStateFlow(-1f)
        // fetchAttachmentData cancels this collector when the upload returns.
        val progressJob = flow.onEach { updateProgress(it, setProgress) }.launchIn(viewModelScope)
        val entry = CollectionDataUpdater(
            viewModelScope.async(Dispatchers.Default) { fetchAttachmentData(media, flow, progressJob) },
            flow
        )
        synchronized(attachmentCache) {
            attachmentCache[media] = entry
        }
        attachment = entry
    }

    // Загружаем медиа
    val data = attachment.job.await()
    // The result keeps the picked media's dimensions, not the server's.
    data?.width = media.width
    data?.height = media.height
    withContext(Dispatchers.Main.immediate) {
        onComplete.onComplete(data, media)
    }
}
