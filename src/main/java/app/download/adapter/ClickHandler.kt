/*
 * Routes clicks on an active-download row to one of four actions picked by the fixed type code.
 * Type 0 builds a Media from the row's root record for the callbacks' preview loader. Type 1
 * cancels the download, either directly or through d_2.p0. Type 2 inflates a dialog for completed
 * items and otherwise resumes or pauses the download. Any other code posts a per-media queue
 * screen. Every branch reads owner.item.root and owner.callbacks at click time, so the holder must
 * be bound before the first click.
 */
package app.download.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import app.download.PauseDownloadBlock
import app.work.data.ThemeAttrs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.review.BackgroundTaskRunnable
import app.click.ClickActionListener
import app.click.SwitchingLambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.menus.DismissDialogListener
import app.screens.TaskUpdateListener
import app.util7.AppUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ru.zenvavo.feature.media.data.Media

/**
 * The type is fixed at construction and alone decides which branch of onClick runs.
 */
class ClickHandler(
    val owner: ActiveDownloadViewHolder,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = owner
                val request = holder.item.root
                val id = request.id
                val mediaId = request.slug
                val title = request.title
                val coverUrl = request.imageUrl
                val rating = request.model
                val sourceId = request.source
                // The row id becomes the Media timestamp, and a null title or cover turns into an
                // empty string, while slug, model and source pass through unchanged.
                val media = Media(title.orEmpty(), coverUrl.orEmpty(), mediaId, model = rating, sourceId = sourceId, timestamp = id)
                holder.callbacks.loadPreview(media)
                return
            }
            1 -> {
                val holder = owner
                val visibility = holder.binding.progressGroup.visibility
                val m = holder.callbacks
                // Any sign of progress sends the cancel through d_2.p0 with a SwitchingLambda
                // carrying slug and source: a visible progress group, a non-empty cached list,
                // progress above zero or any downloaded item. For example, progress 0.0 with
                // downloadedCount 1 still takes this path.
                if (visibility == View.VISIBLE || holder.item.cached.isNotEmpty() || holder.item.root.progress > 0.0f || holder.item.root.downloadedCount > 0) {
                    val mediaId = holder.item.root.slug
                    val sourceId = holder.item.root.source
                    d_2.p0(
                        m.requireActivity(),
                        "\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u0441\u043a\u0430\u0447\u0438\u0432\u0430\u043d\u0438\u0435?",
                        2131951759, 0, null, SwitchingLambda(m, mediaId, sourceId, 6), 24
                    )
                    return
                }
                val mediaId2 = holder.item.root.slug
                val sourceId2 = holder.item.root.source
                // Reached only when none of the progress signs hold, so the view model cancels at
                // once.
                m.getViewModel().cancelDownload(mediaId2, sourceId2)
                return
            }
            2 -> {
                val holder = owner
                val m = holder.callbacks
                if (holder.item.root.state.isCompleted()) {
                    val request = holder.item.root
                    val activity = m.requireActivity()
                    val title = request.title
                    val onConfirm = BackgroundTaskRunnable(m, 17, request)
                    // The dialog is stored only after builder.show() returns. The listeners built
                    // before that read it at click time, which is why it sits in a Ref.
                    val dialogRef = Ref.ObjectRef<Any?>()
                    val root = activity.layoutInflater.inflate(2131558475, null, false)
                    // id of the first required view that is missing from the layout
                    var missingId = 2131361955
                    // missingId is advanced just before each lookup, so when the chain falls
                    // through it names the first absent view. If the third button is missing, it
                    // still holds that button's id.
                    val firstButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131361955)
                    if (firstButton != null) {
                        missingId = 2131361987
                        val secondButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131361987)
                        if (secondButton != null) {
                            missingId = 2131361989
                            val confirmButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131361989)
                            if (confirmButton != null) {
                                missingId = 2131362444
                                val optionRow = ViewBindings.findChildViewById<LinearLayout>(root, 2131362444)
                                if (optionRow != null) {
                                    missingId = 2131362899
                                    val titleView = ViewBindings.findChildViewById<TextView>(root, 2131362899)
                                    if (titleView != null) {
                                        // Assumes the inflated root is a NestedScrollView; any
                                        // other root type throws ClassCastException.
                                        val scrollView = root as NestedScrollView
                                        titleView.text = activity.getString(2131952130) + " \u00ab" + title + "\u00bb"
                                        confirmButton.backgroundTintList =
                                            ColorStateList.valueOf(ThemeAttrs.resolveColor(activity, 2130969233)).withAlpha(20)
                                        firstButton.setOnClickListener(DismissDialogListener(dialogRef, 16))
                                        optionRow.setOnClickListener(DismissDialogListener(dialogRef, 17))
                                        secondButton.setOnClickListener(DismissDialogListener(dialogRef, 18))
                                        // The confirm button gets the BackgroundTaskRunnable built
                                        // with the request, plus the dialog Ref.
                                        confirmButton.setOnClickListener(ClickActionListener(onConfirm, 3, dialogRef))
                                        val builder = MaterialAlertDialogBuilder(activity, 2132017908)
                                        builder.setView(scrollView)
                                        dialogRef.element = builder.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                    val resourceName = root.resources.getResourceName(missingId)
                    // Only reached when one lookup returned null; the message uses that view's
                    // resource name.
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                if (holder.item.root.state.isFailed() || holder.item.root.state.isPaused()) {
                    val mediaId = holder.item.root.slug
                    val sourceId = holder.item.root.source
                    // A visibility of 0 is View.VISIBLE, so the resume flag mirrors whether the
                    // progress group is shown.
                    val isSaved = holder.binding.progressGroup.visibility == 0
                    val viewModel = m.getViewModel()
                    val job = viewModel.downloadJob
                    // Only one download job runs at a time. A new runner is launched only when
                    // there is no job or the previous one is no longer active; otherwise the click
                    // does nothing.
                    if (job == null || !job.isActive) {
                        val downloader = viewModel.downloadManager.getDownloader(sourceId)
                        downloader.resume = isSaved
                        viewModel.downloadJob = downloader.runner.launch(mediaId, downloader.scope, downloader)
                    }
                    return
                } else {
                    val mediaId = holder.item.root.slug
                    val manager = m.getViewModel().downloadManager
                    val task = manager.findTask(mediaId)
                    if (task != null) {
                        // The pause runs in the manager's scope, so onClick returns before
                        // PauseDownloadBlock runs. A slug with no task is silently skipped.
                        manager.getScope().launch { PauseDownloadBlock(task, manager, mediaId, null).run() }
                    }
                    return
                }
            }
            else -> {
                val holder = owner
                val request = holder.item
                val m = holder.callbacks
                val entity = request.root
                val pageCache = AppUtils.getNavigationController(m)
                val mediaId = entity.slug
                val sourceId = entity.source
                val title = entity.title
                // The back-stack name is unique per slug; slug "abc" gives download_queue_abc.
                val backEntryName = "download_queue_" + mediaId
                val navResult = TaskUpdateListener(mediaId, sourceId, title, 3)
                val navRequest = FragmentScreen(backEntryName, false, navResult)
                pageCache.postScreen(navRequest)
                return
            }
        }
    }
}
