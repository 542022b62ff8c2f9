/*
 * Passes one upload progress value to the owner on the main thread.
 */
package app.review.ui

import app.editor.AttachmentOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateProgress(
	owner: AttachmentOwner,
	progress: Float
) {
	withContext(Dispatchers.Main) {
		owner.onProgress(progress)
	}
}
