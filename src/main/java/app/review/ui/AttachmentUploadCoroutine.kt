/*
 * Runs the view model's upload, then cancels the passed job, which loadAttachment gives as its
 * progress collector, and returns the result.
 */
package app.review.ui

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.data.model.image.AttachmentData

internal suspend fun uploadAttachmentSuspend(
	viewModel: ReviewViewModel,
	attachment: AttachmentData,
	uploadProgress: MutableStateFlow<Float>,
	uploadJob: Job
): AttachmentData? {
	val result = viewModel.uploadAttachment(attachment, uploadProgress)
	uploadJob.cancel()
	return result
}
