package app.editor

import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

/**
 * The screen behind a rich-text input with attachments (collection editor, review criteria): the
 * input, its attachment views and the format strip report here. A screen overrides the events it
 * handles; the others do nothing.
 */
interface AttachmentCallback {

    /** The screen takes over [input] (sets itself as its callback, toolbar, formatter). */
    fun bindInput(input: ExtendedTextInput) {}

    /** [data] was put into [input] as [view] and has to be uploaded. */
    fun onAttachmentAdded(data: AttachmentData, input: ExtendedTextInput, view: AttachmentView) =
        uploadAttachment(data, input, view)

    /** The text or the attachments of the input changed. */
    fun onContentChanged() {}

    /** The user asked to remove [target] (its upload is to be cancelled). */
    fun onRemoveRequested(target: AttachmentData?) {}

    /** [target] left the input: no view shows it any more. */
    fun onAttachmentRemoved(target: AttachmentData?) {}

    /** A not yet uploaded attachment was tapped: upload it again. */
    fun onRequestAttachment(attachment: AttachmentData, input: ExtendedTextInput, view: AttachmentView) {}

    /** The format strip's "add image" button was tapped. */
    fun onAddImageClick(strip: ImageFormatStrip) {}

    /** Uploads [data]; [listener] hears the upload state, [formatListener] is the view that shows it (the review editor's [attachFile]). */
    fun uploadAttachment(data: AttachmentData?, listener: AttachmentOwner, formatListener: AttachmentTarget) =
        attachFile(data, listener, formatListener)

    /** [attachmentData] left the input: drop it from the screen's attachments. */
    fun removeAttachment(attachmentData: AttachmentData) {}

    /** Cancels the running upload of [localData]. */
    fun cancelUpload(localData: AttachmentData) {}

    /** The upload of [attachment] finished with [result], shown by [owner]; a null result means it failed. */
    fun onLoaded(result: AttachmentData?, owner: AttachmentOwner, attachment: AttachmentData) {}

    /** [data] was put into the input and has to be uploaded; [formatListener] shows its state. */
    fun attachFile(data: AttachmentData?, listener: AttachmentOwner, formatListener: FormatListener) {}

    /** [attachmentData] was picked in the input. */
    fun onAttachmentSelected(attachmentData: AttachmentData) {}

    /** The image picker is about to open: the caret offsets to insert at. */
    fun onOffsetsChanged(offsetX: Int, offsetY: Int) {}

    /** The image picker is about to open: the block [index] to insert at. */
    fun setRequestCode(index: Int) {}

    /** Option [index] of the input's options popup was picked. */
    fun onOptionSelected(index: Int) {}

    /** A format of text block [blockIndex] changed at item [position] (the image list style reports it). */
    fun notifyFormatChanged(blockIndex: Int, position: Int) {}
}
