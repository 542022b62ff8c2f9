/*
 * Handles the result of a comment form for one chapter: a SendEvent result is added to that
 * chapter's comment thread when resultType is 0 and updated in it otherwise, and the event's
 * optional toast is then shown.
 */
package app.reader5

import app.comments.ui.SendEvent
import com.github.terrakok.cicerone.ResultListener
import app.ui.util.AppUtils
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class CommentFormResultCallback(
    private val activity: MangaReaderActivity,
    private val chapterId: Long,
    private val resultType: Int
): ResultListener {

    override fun onResult(result: Any) {
        when (resultType) {
            0 -> {
                // Results that are not a SendEvent are dropped; when the chapter has no thread the
                // add is skipped, but the toast still shows.
                val event = result as? SendEvent ?: return
                activity.viewModel.bookmarkSync.getThread(chapterId)?.addComment(event.comment)

                event.toast?.let {
                    AppUtils.showToast(activity, it)
                }
            }
            else -> {
                val event = result as? SendEvent ?: return
                activity.viewModel.bookmarkSync.getThread(chapterId)?.updateComment(event.comment)

                event.toast?.let {
                    AppUtils.showToast(activity, it)
                }
            }
        }
    }
}
