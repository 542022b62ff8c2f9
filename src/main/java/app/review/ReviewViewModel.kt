package app.review

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.comments.ui.BaseCommentViewModel
import app.ui.list.ReviewSection
import app.util.launchWithLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.review.ExtendedReview
import ui.comments.CommentItem

class ReviewViewModel(
    savedStateHandle: SavedStateHandle,
    authManager: AuthSession,
    flowPreferences: AppPreferences,
    remoteSource: ApiClient,
) : BaseCommentViewModel(
    authManager = authManager,
    flowPreferences = flowPreferences,
    remoteSource = remoteSource
) {

    /**
     * Throws at construction if the saved state lacks "reviewId".
     */
    val reviewId: Long = savedStateHandle["reviewId"]!!
    val reviewType: String = "review"

    val reviewState = MutableStateFlow<ExtendedReview?>(null)
    val loadingState = MutableLiveData(false)
    val votingState = MutableLiveData(false)

    /** The running up- and downvote requests (a new vote replaces the running one). */
    var upvoteJob: Job? = null
    var downvoteJob: Job? = null

    /** The review under the names the menu and the header binder read. */
    val review: MutableStateFlow<ExtendedReview?> get() = reviewState

    /** The session whose signed-in user owns the review or not. */
    val userSession: AuthSession get() = authManager

    /** The session the comment rows check before voting (the review list's author rows read it). */
    val votes: AuthSession get() = authManager
    override fun onItemsReady(list: ArrayList<CommentItem>) {
        // The header row is added only once the review has loaded.
        val review = reviewState.value ?: return
        list.add(
            0, ReviewSection(
                title = review.name,
                tags = review.tags,
                content = review.vars,
                attachments = review.images
            )
        )
    }

    fun getReviewKey(): String {
        // Falls back to the default source name while the text is null.
        return reviewState.value?.media?.sourceId ?: SourceResolver.defaultSource.name
    }

    fun loadReview() {
        // Cancels any earlier load so only the latest one writes reviewState.
        job?.cancel()
        job =
            launchWithLoading(this, Dispatchers.Default) {
                reviewState.value = remoteSource.getMediaService().getReview(reviewId)
            }.also { job ->
                job.invokeOnCompletion {
                    // Runs on success, failure or cancel, so loading always ends; postValue works
                    // from any thread.
                    loadingState.postValue(false)
                }
            }
    }

    init {
        loadReview()
    }
}
