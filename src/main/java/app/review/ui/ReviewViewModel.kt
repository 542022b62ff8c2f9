package app.review.ui

import app.auth2.AuthSession
import app.detail.ReviewRating
import app.detail.ReviewStatus
import app.detail.ReviewType
import api.ApiClient
import app.api.ApiConfig
import app.api.ApiException
import app.transfer.DelegatingJob
import app.transfer.FileRequestBody
import app.ui.toast.ToastType
import app.ui.util.AppUtils
import app.ui2.HttpRequests
import app.util.FileUtils
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import app.editor.AttachmentOwner
import app.editor.AttachmentTarget
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.media.data.Media
import java.io.File
import org.json.JSONObject
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.review.ExtendedReview
import ui.base.BaseViewModel

class ReviewViewModel(
	val remoteSource: ApiClient,
	val authManager: AuthSession,
	savedStateHandle: SavedStateHandle
) : BaseViewModel() {

	val reviewType: ReviewType
	val media: Media
	val reviewId: Long?

	val uploadChannel = Channel<Toast>(Channel.BUFFERED)
	val progressChannel = Channel<ExtendedReview>(Channel.BUFFERED)
	var isRecommended = false
	var reviewJson: JSONObject? = null
	/**
	 * Keyed by attachment. Entries are written under a lock on the map itself.
	 */
	val uploadCache = HashMap<AttachmentData, DelegatingJob<AttachmentData?>>()
	val reviewState = MutableStateFlow<Any?>(null)
	/** The review loaded for editing (LoadReviewContinuation writes it; CriteriaFragment.loadReviews fills the form from it). */
	val loadingFlow = MutableStateFlow<ExtendedReview?>(null)

	/** The loaded review as the save button's label follows it (draft or existing review). */
	val progressFlow: MutableStateFlow<ExtendedReview?> get() = loadingFlow
	var pendingUploads = ArrayList<StringPair>()
	var uploadJob: Job? = null
	/** The review load started in init when a reviewId is given. */
	var loadJob: Job? = null

	val loadingState = MutableLiveData(false)
	val errorState = MutableLiveData(false)
	/** The save button's busy flag (disabled and dimmed while true): the loading flag. */
	val readyState: MutableLiveData<Boolean> get() = loadingState
	var reviewStatus = ReviewStatus.PUBLISHED
	var reviewRating = ReviewRating.NEUTRAL

	/** The review body (the editor's content as JSON), as loaded or last kept on pause. */
	var json: JSONObject?
		get() = reviewJson
		set(value) {
			reviewJson = value
		}

	/** The criteria rows (name, rating), as loaded or last kept on pause. */
	var tags: ArrayList<StringPair>
		get() = pendingUploads
		set(value) {
			pendingUploads = value
		}

	/** Whether the review is published or a draft. */
	var status: ReviewStatus
		get() = reviewStatus
		set(value) {
			reviewStatus = value
		}

	init {
		// A missing reviewType defaults to FULL. A stored value is an ordinal into
		// ReviewType.values(), so an out-of-range number throws.
		val typeKey = savedStateHandle.get<Int>("reviewType")
		if (typeKey != null) {
			reviewType = ReviewType.values()[typeKey]
		} else {
			reviewType = ReviewType.FULL
		}

		val mediaKey = savedStateHandle.get<Media>("media")
		// media is required, and a missing argument throws here.
		media = mediaKey!!

		val idKey = savedStateHandle.get<Long>("reviewId")
		reviewId = idKey

		// Only a review with an id is loaded. Without one the editor starts empty.
		if (reviewId != null) {
			loadJob = launchScoped(Dispatchers.Default) { loadReview() }
		}

	}

	/** Loads the review being edited (LoadReviewContinuation's title()). */
	private suspend fun loadReview() = title()

	/**
	 * Uploads [attachment], put into the editor input [owner]: its attachment view [target] shows the
	 * progress (FloatCallbackAction), then AttachmentInsertAction binds the uploaded attachment and
	 * puts it in the input in place of [attachment] (a null result, already reported as a toast,
	 * shows the view's error).
	 */
	suspend fun uploadAttachment(attachment: AttachmentData?, target: AttachmentTarget, owner: AttachmentOwner) {
		val media = attachment ?: return
		// -1 marks progress as not yet known, until the request body reports.
		val progress = MutableStateFlow(-1f)
		val progressJob = progress.onEach { value -> withContext(Dispatchers.Main, FloatCallbackAction(target, value, null) as suspend CoroutineScope.() -> Unit) }
			.launchIn(viewModelScope)
		val result = uploadAttachment(media, progress)
		progressJob.cancel()
		withContext(Dispatchers.Main, AttachmentInsertAction(result, target, owner, media, null) as suspend CoroutineScope.() -> Unit)
	}

	suspend fun uploadAttachment(
		attachment: AttachmentData,
		progress: MutableStateFlow<Float>
	): AttachmentData? {
		try {
			val context = AppUtils.appContext()
			val path = Uri.parse(attachment.url)
			val filePath = FileUtils.readFilePath(context, path)
			// An unresolvable uri ends the upload with an error toast and a null result.
			if (filePath == null) {
				uploadChannel.send(Toast(ToastType.ERROR, "Image path not found."))
				return null
			}

			val file = File(filePath)
			val mediaType = HttpRequests.JPEG_MEDIA_TYPE
			// Upload progress is pushed into progress as the request body sends the file.
			val requestBody = FileRequestBody(file, mediaType, progress)
			return remoteSource.uploadImage(ApiConfig.uploadUrl, ByteArray(0), "", file.name, requestBody = requestBody)

		} catch (e: Throwable) {
			// Every failure returns null. Only API errors are shown as a toast.
			if (e is ApiException) {
				uploadChannel.send(e.toast)
			}
			e.printStackTrace()
			return null
		}
	}
}
