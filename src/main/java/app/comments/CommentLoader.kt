/*
 * Loads a folder's comments through CommentsLoader and maps each one into the app's comment model,
 * tagging every item with the selected source id; it also exposes the toast-answering delete call.
 */
package app.comments

import comments.CommentsLoader
import app.comments3.CommentToastFetcher
import app.util2.AppUtils

class CommentLoader(
    private val service: CommentsLoader,
    private val commentsService: CommentToastFetcher,
) {

    /** The comment-delete call of the user's content list (its answer is a toast). */
    val toastFetcher: CommentToastFetcher get() = commentsService

    /**
     * The service's raw result goes to AppUtils.mapItems with an ItemMapper built from
     * selectedSourceId, so that id becomes each mapped comment's page.
     */
    suspend fun loadComments(
        folderUri: String,
        comment1: Long,
        templateRepository: Map<String, String>,
        selectedSourceId: Int
    ) = AppUtils.mapItems(
        value = service.loadComments(folderUri, comment1, templateRepository, selectedSourceId),
        transform = ItemMapper(selectedSourceId)
    )
}
