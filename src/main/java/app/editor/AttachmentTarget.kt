package app.editor

import attachments.AttachmentEditor
import ru.zenvavo.client.data.model.image.AttachmentData

/**
 * A view that shows one attachment while it uploads: its progress, a failure, then the uploaded
 * attachment. AttachmentView implements it; the collection editor's upload sets its progress as an
 * [AttachmentEditor].
 */
interface AttachmentTarget : AttachmentEditor {
    fun showProgress(progress: Float)

    override fun setProgress(progress: Float) = showProgress(progress)

    fun showError(throwable: Throwable)

    fun bindAttachment(attachment: AttachmentData)
}
