/*
 * Routes a one-argument callback to one of many receivers, chosen by the integer mode given at
 * construction. Of the constructor arguments, only receiver and mode are kept. Mode 0 starts an
 * image pick for CropImageActivity from a PickSource. Modes 4 to 7 forward a numeric tick to a
 * TimerController. The remaining modes take a Boolean and switch loading views on or off.
 * DialogChoiceListener feeds mode 0 a source chosen in a dialog, and UriResultCallback later reads
 * back the uri that mode 0 stores in F.
 */
package app.cropper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageActivity.Source as PickSource
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.io.File
import app.article.ArticleVoteDialog
import app.main.coroutines.ContentFilterFragment
import app.search.SearchFragment
import app.search.model.EpisodeItem
import app.ui.binding.ProgressBinding
import app.ui.binding.TabLayoutBinding
import app.ui.binding.NestedScrollBinding
import app.ui.binding.ReaderPagerBinding
import app.ui.binding.ReaderScreenBinding
import app.ui.binding.SwipeRefreshBinding
import app.ui.folders.FoldersFragment
import app.ui.util.AppUtils
import catalog.CatalogFragment
import fragment.ProfileFragment
import fragment.UserProfileFragment
import person.ui.FavouriteFragment
import util.thread.DimensionUtils
import util.thread.ThreadUtils
import app.reader4.ReaderActivity
import ru.zenvavo.R
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.yandex.div.core.timer.TimerController

/**
 * Bound function reference; [mode] selects which function of [receiver] is invoked.
 */
class BoundFunctionAdapter(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * The type of p1 depends on the mode: PickSource for mode 0, Number for modes 4 to 7, and
     * Boolean for all others. A mismatched argument throws ClassCastException at the cast. A mode
     * with no branch does nothing.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val source = p1 as PickSource
                val activity = receiver as CropImageActivity
                when (source) {
                    PickSource.CAMERA -> {
                        // createTempFile already creates an empty file with a unique name in the
                        // cache directory, so the createNewFile call that follows returns false
                        // and leaves that file in place.
                        val photoFile: File = File.createTempFile(
                            "tmp_image_file",
                            ".png",
                            activity.cacheDir
                        ).apply {
                            createNewFile()
                            deleteOnExit()
                        }
                        val uri = DimensionUtils.getUriForFile(activity, photoFile)
                        // The uri is stored in F before H.a is called because UriResultCallback's
                        // capture branch reads F back and loads that uri once the result reports
                        // success.
                        activity.F = uri
                        activity.H.a(uri)
                    }
                    PickSource.GALLERY -> {
                        activity.G.a("image/*")
                    }
                }
            }
            1 -> {
                val isVoting = p1 as Boolean
                val dialog = receiver as ArticleVoteDialog
                // This requires a live binding; calling it after binding is cleared throws at the
                // !!.
                val binding = dialog.binding!! as ProgressBinding
                binding.progressBar.visibility = if (isVoting) View.VISIBLE else View.GONE
            }
            2 -> {
                val isLoading = p1 as Boolean
                val fragment = receiver as SearchFragment
                if (isLoading) {
                    // The LOADING placeholder is pushed only when searchType is 1 or the first tab
                    // is selected. A false value changes nothing in this branch.
                    if (fragment.viewModel.searchType == 1 ||
                        (fragment.binding!! as TabLayoutBinding).tabLayout.selectedTabPosition == 0
                    ) {
                        // This replaces the list with a single item, the LOADING placeholder.
                        fragment.viewModel.updateItems(AppUtils.singletonList2(EpisodeItem.LOADING))
                    }
                }
            }
            3 -> {
                val isLoading = p1 as Boolean
                val fragment = receiver as ContentFilterFragment
                // The bottom bar uses the inverse of the loading flag, so it is hidden while
                // loading.
                fragment.bottomBar.visibility = if (isLoading) View.GONE else View.VISIBLE
            }
            4, 5 -> {
                // Casting to Number rather than Long accepts any boxed numeric type. toLong
                // truncates a fraction, so 2.9 becomes 2.
                val tick = (p1 as Number).toLong()
                (receiver as TimerController).onTick(tick)
            }
            // Modes 6 and 7 differ only in the list they run: actions here, tickActions in mode 7.
            // In both, the tick is recorded before any action runs.
            6 -> {
                val tick = (p1 as Number).toLong()
                val controller = receiver as TimerController
                controller.onTick(tick)
                // runAction is called directly only on the main thread. From any other thread it
                // is posted to mainHandler and runs later.
                if (ThreadUtils.isMainThread) {
                    // When divView is null, no actions run, but onTick has already been applied.
                    controller.divView?.let { divView ->
                        controller.actionHandler.runAction(
                            divView,
                            divView.expressionResolver,
                            controller.actions,
                            "timer",
                            null
                        )
                    }
                } else {
                    ThreadUtils.mainHandler.post {
                        // divView is read again inside the posted block, so a view cleared between
                        // the post and its execution is skipped.
                        controller.divView?.let { divView ->
                            controller.actionHandler.runAction(divView, divView.expressionResolver, controller.actions, "timer", null)
                        }
                    }
                }
            }
            7 -> {
                val tick = (p1 as Number).toLong()
                val controller = receiver as TimerController
                controller.onTick(tick)
                // This follows the same thread rule as mode 6, but for tickActions.
                if (ThreadUtils.isMainThread) {
                    controller.divView?.let { divView ->
                        controller.actionHandler.runAction(
                            divView,
                            divView.expressionResolver,
                            controller.tickActions,
                            "timer",
                            null
                        )
                    }
                } else {
                    ThreadUtils.mainHandler.post {
                        controller.divView?.let { divView ->
                            controller.actionHandler.runAction(divView, divView.expressionResolver, controller.tickActions, "timer", null)
                        }
                    }
                }
            }
            8 -> {
                val isLoading = p1 as Boolean
                val fragment = receiver as FoldersFragment
                val binding = fragment.binding!! as NestedScrollBinding
                // The two views are set to opposite states, so exactly one of the scroll view and
                // the progress bar is visible.
                binding.nestedScrollView.visibility = if (isLoading) View.GONE else View.VISIBLE
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            9 -> {
                val isLoading = p1 as Boolean
                val activity = receiver as ImageViewerActivity
                ImageViewerActivity.DEFAULT_INDEX
                if (isLoading) {
                    // -2 is WRAP_CONTENT, and the constraint value 0 is PARENT_ID. Constraining
                    // all four sides to the parent centres the card, and topMargin then shifts it
                    // down by pendingIndex.
                    val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams(-2, -2)).apply {
                        startToStart = 0
                        endToEnd = 0
                        topToTop = 0
                        bottomToBottom = 0
                        topMargin = activity.pendingIndex
                    }
                    val binding = activity.binding as ReaderPagerBinding
                    // The card is inflated once and cached in progressCard. A later true before
                    // any false reuses the same cached instance, so the true and false calls must
                    // alternate.
                    val progress = activity.progressCard ?: run {
                        val newProgress = activity.layoutInflater.inflate(R.layout.reader_progress_card, null, false) as CardView
                        // The card must contain its progress indicator
                        if ((ViewBindings.findChildViewById(newProgress, R.id.progressBar_view) as CircularProgressIndicator?) == null) {
                            // Inflation fails fast, naming the missing view's resource, rather
                            // than adding a card without its indicator.
                            val resourceName = newProgress.resources.getResourceName(R.id.progressBar_view)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        activity.progressCard = newProgress
                        newProgress
                    }
                    binding.root.addView(progress, params)
                } else {
                    (activity.binding as ReaderPagerBinding).root.removeView(activity.progressCard)
                    // Clearing the cache means the next true inflates a fresh card.
                    activity.progressCard = null
                }
            }
            10 -> {
                val isLoading = p1 as Boolean
                val fragment = receiver as CatalogFragment
                val binding = fragment.binding!! as SwipeRefreshBinding
                val viewModel = fragment.getViewModel()
                val page = viewModel.page
                val emptyView = binding.emptyView
                val swipeRefresh = binding.swipeRefresh
                // Example: with page 1, no swipe refresh running and isLoading true, the empty
                // view is shown. On page 3 it is left unchanged, so loading later pages does not
                // show it.
                if (page <= 1 && !swipeRefresh.isRefreshing) {
                    emptyView.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
                // Ending a load always hides the empty view and stops the swipe spinner, whatever
                // the page.
                if (!isLoading) {
                    emptyView.visibility = View.GONE
                    swipeRefresh.setRefreshing(false)
                }
            }
            11 -> {
                val isLoading = p1 as Boolean
                (receiver as FavouriteFragment).setLoading3(isLoading)
            }
            12 -> {
                val isLoading = p1 as Boolean
                (receiver as UserProfileFragment).setLoading(isLoading)
            }
            // The receiver type is the same as in mode 12, but this mode drives setActionLoading
            // instead of setLoading.
            13 -> {
                val isLoading = p1 as Boolean
                (receiver as UserProfileFragment).setActionLoading(isLoading)
            }
            14 -> {
                val isLoading = p1 as Boolean
                (receiver as ProfileFragment).setLoading(isLoading)
            }
            // Mode 15 and the last mode, the readers' uiState observers, stand as setUiState in
            // BookReaderActivity and MangaReaderActivity.
            16 -> {
                val isLoading = p1 as Boolean
                val activity = receiver as ReaderActivity
                val binding = activity.binding as ReaderScreenBinding
                // Only the loading image is toggled; no other view in the screen is touched.
                binding.imageViewLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
