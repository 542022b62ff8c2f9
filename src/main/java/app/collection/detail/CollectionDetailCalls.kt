package app.collection.detail

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.fragments.PostCommentsFragmentFactory
import app.util7.AppUtils
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import app.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.Toast

/**
 * The popup call form with R8's default mask: a [mask] bit set for the width (bit 1) makes the
 * popup as wide as its content; the popup drops down from [anchor] ([gravity] is its side).
 */
fun AppUtils.showPopupOnView(
    anchor: View,
    widthPx: Int,
    maxHeightPx: Int,
    gravity: Int,
    title: String?,
    layoutProposer: (LinearLayout) -> Unit,
    layoutClick: (PopupWindow) -> Any?,
    maxHeightPercent: Float?,
    mask: Int,
): PopupWindow = showPopupOnView(
    anchor,
    if (mask and 2 != 0) ViewGroup.LayoutParams.WRAP_CONTENT else widthPx,
    maxHeightPx,
    0,
    title,
    layoutProposer,
    layoutClick,
    maxHeightPercent,
)

/**
 * The comments screen of a post under the collection screen's names: [externalId] is the post id,
 * [comment] the comment to open and [postDetailed] the page of the post (both null for none),
 * [isEvent] opens it closed.
 */
fun PostCommentsFragmentFactory(
    sourceId: String,
    postType: String?,
    externalId: Long,
    postDetailed: Int?,
    comment: Long?,
    isEvent: Boolean,
) = PostCommentsFragmentFactory(sourceId, postType, externalId, comment, postDetailed, isEvent)

/** The follow toggle of the collection screen: [CollectionLoadCoroutine] as a launchable block. */
@Suppress("UNUSED_PARAMETER")
fun FollowToggleCoroutine(
    viewModel: CollectionViewModel,
    action: CollectionUpdateAction,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = { CollectionLoadCoroutine(viewModel, action).run() }

/** The scope the collection screen's jobs run in. */
val CollectionViewModel.launchContext: CoroutineScope
    get() = viewModelScope

/** Launches [block] in [scope] on [dispatcher] (the R8 static form of a view-model launch). */
@Suppress("UNUSED_PARAMETER")
fun BaseViewModel.Companion.launchWith(
    viewModel: BaseViewModel,
    scope: CoroutineScope,
    dispatcher: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = scope.launch(dispatcher, block = block)

/**
 * Deletes the collection of [viewModel] (a DELETE of the collection on its source); on success
 * [callback] runs on the main thread. A failure is printed, and an API error's toast is sent to
 * the screen's events.
 */
@Suppress("UNUSED_PARAMETER")
internal fun AccountViewModel(
    viewModel: CollectionViewModel,
    callback: CollectionSetupAction,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    val outcome = runCatching {
        val response = viewModel.remoteSource.webClient.sendRequest("/api/collections/${viewModel.collectionId}", null, viewModel.sourceId)
            ?: throw ApiException(Toast.fromMessage("Ошибка сервера"))
        response.optJSONObject("toast")?.let { throw ApiException(Toast.fromJson(it)) }
    }
    outcome.onSuccess { withContext(Dispatchers.Main) { callback() } }
    outcome.exceptionOrNull()?.let { t ->
        if (t is ApiException) {
            viewModel.events.send(t.toast)
        }
        t.printStackTrace()
    }
}

/** The R8 static launch form with its default mask: [block] runs in the view model's scope. */
@Suppress("UNUSED_PARAMETER")
fun BaseViewModel.Companion.launchScoped(
    viewModel: BaseViewModel,
    dispatcher: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
): Job = viewModel.viewModelScope.launch(dispatcher, block = block)
