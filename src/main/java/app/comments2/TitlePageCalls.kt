package app.comments2

import android.animation.ValueAnimator
import android.app.Activity
import app.api.ApiException
import ui.base.BaseViewModel.Companion.launchScoped
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/** The action an API failure carries: its toast, sent to the page's event channel. */
val ApiException.action: Toast get() = toast

/** The theme a source's pages use in [activity] (the title page's themed context). */
fun SourceType.themeFor(activity: Activity): Int = getThemeResId(activity)

// The title page keeps its toolbar fade animator in a nullable field (BookmarkFragment.animator);
// the app-bar listener uses it as set, so an unset animator throws as a `!!` would.
internal fun ValueAnimator?.cancel() = this!!.cancel()

internal fun ValueAnimator?.start() = this!!.start()

internal fun ValueAnimator?.setIntValues(vararg values: Int) = this!!.setIntValues(*values)

internal val ValueAnimator?.isRunning: Boolean get() = this!!.isRunning

/** The branch once its local files are deleted: a copy without localPath. */
fun Branch.Companion.copyOf(branch: Branch) = Branch.copyWithoutLocalPath(branch)

/** The chapter once its local files are deleted: a copy without localPath. */
fun Chapter.Companion.copyOf(chapter: Chapter) = Chapter.copy(chapter)

/**
 * The last local chapter of a local version is gone: the page drops the local version and loads
 * the remote title ([ContentViewModel.reset]).
 */
fun ContentViewModel.onChaptersCleared() = reset()

/** Sets the state's value (the setter under its Java name). */
fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}

/** The blocks of the title's description tab (the list the details adapter shows). */
val ContentViewModel.itemsFlow get() = listItems

/** The loaded comment nodes and the pinned comment (the comments tab's collectors read it so). */
val app.comments.ui.CommentsController.commentsData get() = commentsState

/** True while a page of comments loads. */
val app.comments.ui.CommentsController.isLoading get() = pendingState

/** Rebuilds the comments tab's rows from the loaded [comments] (as the loader's listener does). */
@Suppress("UNCHECKED_CAST")
fun ContentViewModel.updateCommentsList(
    comments: List<*>?,
    pinned: ru.zenvavo.ui.comments.data.model.Comment?,
    isManualLoad: Boolean?,
    clearCache: Boolean
) = buildCommentList(comments.orEmpty() as List<ru.zenvavo.ui.comments.data.model.Comment>, pinned, isManualLoad ?: false, clearCache)

/** The title's cover as the one image the image viewer opens from the title page's header. */
class CoverImage(override val id: Long, override val url: String) : app.image.ImageItem

/** A branch chip still waiting for its branch (the strip's placeholder card, drawn blank): taps on it do nothing. */
val app.reader.chapters.BranchState.isCurrent: Boolean get() = expanded

/**
 * Sends the user's [score] for the loaded title (the rate sheet's vote) and shows the server's new
 * average, vote count and the user's score on the page: the header's rating card (currentItem) and
 * the description's rating block. A refused vote's toast goes to the page.
 */
fun ContentViewModel.rate(score: Int) {
    val item = currentItem.value ?: return
    launchScoped(kotlinx.coroutines.Dispatchers.Default) {
        try {
            val rating = remoteSource.mediaApi.rateMedia(score, item.id, media.sourceId, item.modelType)
            currentItem.value = item.copy(rating = rating)
            listItems.value = listItems.value.map { if (it is app.filters.RatingStatsSection) it.withRating(rating) else it }
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            // As the page's other votes (loadContent): only an ApiException is shown.
            if (e is ApiException) events.send(e.toast)
            e.printStackTrace()
        }
    }
}
