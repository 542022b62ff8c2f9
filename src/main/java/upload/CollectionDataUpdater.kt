package upload

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.data.model.image.AttachmentData
import java.util.concurrent.CancellationException

/** One cached attachment upload of the collection editor: the running upload [job] and its [progress]. */
data class CollectionDataUpdater(
    val job: Deferred<AttachmentData?>,
    val progress: MutableStateFlow<Float>,
) {
    /** Cancels the upload. */
    fun cancel(cause: CancellationException?) = job.cancel(cause)
}
