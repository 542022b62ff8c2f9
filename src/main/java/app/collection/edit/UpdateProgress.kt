/*
 * Switches to the main dispatcher and hands one progress value to the editor.
 */
package app.collection.edit

import attachments.AttachmentEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateProgress(progress: Float, setProgress: AttachmentEditor) {
    withContext(Dispatchers.Main) {
        setProgress.setProgress(progress)
    }
}
