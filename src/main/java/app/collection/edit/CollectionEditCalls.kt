package app.collection.edit

import android.net.Uri
import app.editor.AttachmentFormatListener
import app.editor.AttachmentOwner
import app.editor.ImageFormatStrip
import kotlinx.coroutines.Job
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

/**
 * Puts the picked images into the input: into the image strip at [position] when that block is a
 * strip, else into the text block [index], split at the caret [offset] (last image first, so they
 * end up in the order picked).
 */
fun ExtendedTextInput.addImages(uris: List<Uri>, position: Int, index: Int, offset: Int) {
    if (position != -1 && getChildAt(position) is ImageFormatStrip) {
        for (uri in uris) attachImage(uri, position)
    } else {
        for (uri in uris.asReversed()) insertImage(uri, index, offset)
    }
}

/** Whether the controls sheet shows the section's header (the editor's name for [ControlsSection.header]). */
var ControlsSection.multiSelect: Boolean
    get() = header
    set(value) {
        header = value
    }

/**
 * Uploads [image] after the upload [job] before it has ended, through [loadAttachment]: its
 * progress goes to [callback], and the result is reported to [actionType] on the main thread.
 */
suspend fun CollectionViewModel.preview(
    image: AttachmentData?,
    callback: AttachmentFormatListener,
    job: Job?,
    actionType: AttachmentOwner,
) {
    loadAttachment(job, image ?: return, callback, actionType)
}

/** Shows [items] in the editor's list; [commitCallback] runs once the new list is committed. */
@Suppress("UNCHECKED_CAST")
fun Lazy<app.ui.delegates4.CollectionAdapter>.submitItems(items: List<*>, commitCallback: Runnable) =
    value.setItems(items as List<app.ui.delegates4.CollectionItem>?, commitCallback)

/**
 * Run once a new list of rows is committed: the rows' spacing depends on their neighbours, so
 * the decorations are measured again.
 */
val CollectionEditFragment.moveCallback: Runnable
    get() = Runnable { binding?.recyclerView?.invalidateItemDecorations() }

/** The collection description's text blocks from its JSON form, with [attachments] for its images. */
fun app.ui.text.RichTextBuilder.format(json: org.json.JSONObject, attachments: List<AttachmentData>?): java.util.AbstractList<*>? =
    buildSpans(json, attachments)?.let { ArrayList(it) }
