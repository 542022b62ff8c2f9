package attachments

/**
 * An attachment view that shows its upload progress (0..1).
 */
interface AttachmentEditor {
    fun setProgress(progress: Float)
}
