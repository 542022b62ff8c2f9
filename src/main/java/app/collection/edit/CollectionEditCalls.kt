package app.collection.edit

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.AttachmentFormatListener
import app.editor.AttachmentOwner
import app.editor.ImageFormatStrip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import upload.CollectionDataUpdater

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
 * Uploads [image] after the upload [job] before it has ended: the upload is kept in uploadJobs
 * (the editor cancels it there), its progress goes to [callback], and the result is bound to
 * [callback] and reported to [actionType] on the main thread (null when it failed or was cancelled).
 */
suspend fun CollectionViewModel.preview(
    image: AttachmentData?,
    callback: AttachmentFormatListener,
    job: Job?,
    actionType: AttachmentOwner,
) {
    val media = image ?: return
    job?.join()
    // -1 marks progress as not yet known, until the request body reports.
    val progress = MutableStateFlow(-1f)
    val progressJob = progress.onEach { value -> withContext(Dispatchers.Main) { callback.showProgress(value) } }
        .launchIn(viewModelScope)
    val upload = viewModelScope.async(Dispatchers.Default) { uploadAttachment(media, progress) }
    synchronized(uploadJobs) { uploadJobs[media] = CollectionDataUpdater(upload, progress) }
    val result = runCatching { upload.await() }.getOrNull()
    synchronized(uploadJobs) { uploadJobs.remove(media) }
    progressJob.cancel()
    withContext(Dispatchers.Main) {
        if (result != null) callback.bindAttachment(result)
        actionType.onComplete(result, media)
    }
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
