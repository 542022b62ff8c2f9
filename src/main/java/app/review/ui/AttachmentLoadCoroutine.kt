/*
 * Waits for an optional earlier job, then reuses the attachment's upload from the view model's
 * uploadCache or starts one in viewModelScope on Dispatchers.Default, and gives the result to the
 * callback on the main thread. Progress runs from a MutableStateFlow starting at -1 through
 * updateProgress to the owner, until uploadAttachmentSuspend cancels that collector.
 */
package app.review.ui

import androidx.lifecycle.viewModelScope
import app.editor.AttachmentCallback
import app.editor.AttachmentOwner
import app.transfer.DelegatingJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.zenvavo.client.data.model.image.AttachmentData

internal suspend fun loadAttachment(
	preloadJob: Job?,
	viewModel: ReviewViewModel,
	attachment: AttachmentData,
	owner: AttachmentOwner,
	callback: AttachmentCallback
) {
	preloadJob?.join()

	// Reuse a running upload of the same attachment, start a new one otherwise
	var delegatingJob = viewModel.uploadCache[attachment]
	// A cached job whose delegate was cancelled gets replaced, so the next call starts a fresh
	// upload.
	if (delegatingJob == null || delegatingJob.delegate.isCancelled) {
		val progress = MutableStateFlow(-1f)
		val progressJob = progress.onEach { value -> updateProgress(owner, value) }
			.launchIn(viewModel.viewModelScope)
		val uploadJob = viewModel.viewModelScope.async(Dispatchers.Default) {
			uploadAttachmentSuspend(viewModel, attachment, progress, progressJob)
		}
		delegatingJob = DelegatingJob(uploadJob, progress)

		synchronized(viewModel.uploadCache) {
			viewModel.uploadCache[attachment] = delegatingJob
		}
	}

	// A null result, returned by the view model's upload on failure, skips the size copy but still
	// reaches the callback.
	val result = delegatingJob.delegate.await()
	if (result != null) {
		result.width = attachment.width
	}
	if (result != null) {
		result.height = attachment.height
	}

	withContext(Dispatchers.Main.immediate) {
		callback.onLoaded(result, owner, attachment)
	}
}
