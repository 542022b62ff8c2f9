/*
 * Uploads one attachment, then cancels the progress-collecting job once the upload returns, and
 * passes back the data or null.
 */
package app.collection.edit

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.data.model.image.AttachmentData

suspend fun CollectionViewModel.fetchAttachmentData(media: AttachmentData, flow: MutableStateFlow<Float>, job: Job): AttachmentData? {
    val data = uploadAttachment(media, flow)
    job.cancel()
    return data
}
