package app.editor

import ru.zenvavo.client.data.model.image.AttachmentData

/**
 * Receives the state of an attachment upload on the main thread. Both callbacks do nothing
 * unless the owner overrides them.
 */
interface AttachmentOwner {
    /** Upload progress from 0 to 1; -1 while the size is not known yet. */
    fun onProgress(progress: Float) {}

    /** The upload of [media] ended; [data] is the uploaded attachment, null when it failed. */
    fun onComplete(data: AttachmentData?, media: AttachmentData) {}
}
