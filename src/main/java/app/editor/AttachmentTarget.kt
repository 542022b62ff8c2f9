package app.editor

import ru.zenvavo.client.data.model.image.AttachmentData

/**
 * A view that shows one attachment while it uploads: its progress, a failure, then the uploaded
 * attachment. AttachmentView implements it.
 */
interface AttachmentTarget {
    fun showProgress(progress: Float)

    fun showError(throwable: Throwable)

    fun bindAttachment(attachment: AttachmentData)
}
