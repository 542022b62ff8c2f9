/*
 * Binds one downloadable entity row in a RecyclerView. The constructor looks up every required
 * child view, wraps them in a ConfigurableScreenBinding and wires three click listeners.
 * Afterwards bindState handles state changes, and updateProgress and updateSize handle byte
 * counts. bindState writes its state and path back into item, so later clicks and size checks see
 * the same values the views show.
 */
package app.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import app.menus.EntityListItem
import app.menus.SourceSettingsFragment
import app.ui.animation.ViewAnimations
import app.ui.binding.ConfigurableScreenBinding
import androidx.viewbinding.ViewBindings
import colors.ViewFinder
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zenvavo.R

class ItemViewHolder(
    view: View,
    val fragmentManager: LifecycleOwner, val presenter: SourceSettingsFragment
) : RecyclerView.ViewHolder(view) {
    /**
     * Never assigned in this class; it must be set from outside before a bind method, stableKey or
     * a click handler reads it, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var item: EntityListItem
    val binding: ConfigurableScreenBinding

    init {
        // Each lookup throws NullPointerException naming the resource when a view is absent, so a
        // layout lacking any of these IDs fails at construction rather than on first bind;
        // layoutExtra is only checked, not kept.
        val actionButton = ViewBindings.findChildViewById(view, R.id.action_button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.action_button)}")
        val downloadButton = ViewBindings.findChildViewById(view, R.id.downloadIcon) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.downloadIcon)}")
        val imageView = ViewBindings.findChildViewById(view, R.id.imageView19) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView19)}")
        ViewBindings.findChildViewById(view, R.id.layoutExtra) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layoutExtra)}")
        val sideLayout = ViewBindings.findChildViewById(view, R.id.layout_side) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layout_side)}")
        val linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout)}")
        val progressBar = ViewBindings.findChildViewById(view, R.id.progressBar) as LinearProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressBar)}")
        val textView = ViewBindings.findChildViewById(view, R.id.textView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView)}")
        val textView22 = ViewBindings.findChildViewById(view, R.id.textView22) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView22)}")
        val iconButtonText = ViewBindings.findChildViewById(view, R.id.textview_with_icon_button_calories) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textview_with_icon_button_calories)}")
        val contextText = ViewBindings.findChildViewById(view, R.id.txtContext) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtContext)}")
        binding = ConfigurableScreenBinding(
            view as ConstraintLayout,
            actionButton,
            downloadButton,
            imageView,
            sideLayout,
            linearLayout,
            progressBar,
            textView,
            textView22,
            iconButtonText,
            contextText,
        )

        // context3 reads binding, so this line must stay after binding is assigned above. The tint
        // is a resolved theme colour with alpha 20 out of 255.
        downloadButton.setBackgroundTintList(ColorStateList.valueOf(ThemeAttrs.resolveColor(context3, 2130969741)).withAlpha(20))
        ViewAnimations.animatePress(actionButton, 0.97f, 0.78f)
        ViewAnimations.animatePress(downloadButton, 0.97f, 0.78f)

        // Listener kinds match the ItemClickListener branches: 0 is the body popup, 1 the download
        // icon, 2 the action button's resume-or-fetch.
        linearLayout.setOnClickListener(ItemClickListener(this, 0))
        downloadButton.setOnClickListener(ItemClickListener(this, 1))
        actionButton.setOnClickListener(ItemClickListener(this, 2))
    }

    val context3: Context
        get() = (binding.container as ConstraintLayout).getContext()

    val stableKey: Int
        get() {
            // The id and updatedAt are joined as text and hashed, with -1 treated as 0. For
            // example, id 42 with updatedAt -1 gives "420", the same text as id 42 with updatedAt
            // 0 or id 4 with updatedAt 20.
            val b = item.entity.id
            val l1 = item.entity.updatedAt.takeIf { rx -> rx != -1L }
            return "$b${l1 ?: 0L}".hashCode()
        }

    fun updateProgress(downloaded: Float, total: Float, progress: Int) {
        val n = binding
        n.contentCard.setProgressCompat(progress, true)
        // The values 0 and 8 are View.VISIBLE and View.GONE, so the size line shows only when the
        // entity reports a positive total.
        n.header.setVisibility(if (item.entity.totalSize() > 0f) 0 else 8)
        updateSize(downloaded, total)
    }

    fun bindState(state: DownloadState, localPath: String?) {
        // The state and path are stored first, so the visibility, icon and status checks below
        // read the new path.
        item.info = state
        item.entity.localPath = localPath

        val binding = this.binding
        // The indicator spins while loading. It takes one theme colour when active, and another at
        // 20% alpha otherwise.
        binding.contentCard.isIndeterminate = state.isLoading()
        binding.contentCard.setIndicatorColor(
            if (state.isActive()) ThemeAttrs.resolveColor(context3, 2130969233) else ViewFinder.withAlphaFraction(0.2f, ThemeAttrs.resolveColor(context3, 2130969983))
        )

        val readButton = binding.actionsLayout
        readButton.setVisibility(if (state.isFinished() && !item.entity.localPath.isNullOrEmpty()) View.VISIBLE else View.GONE)

        val actionButton = binding.icon
        // The first icon is for a finished download that has a path, the second for a state
        // neither finished nor paused. Every other case, including paused and finished without a
        // path, gets the third.
        if (!item.entity.localPath.isNullOrEmpty() && state.isFinished()) {
            actionButton.setIconResource(2131231006)
        } else if (!state.isFinished() && !state.isPaused()) {
            actionButton.setIconResource(2131231124)
        } else {
            actionButton.setIconResource(2131231057)
        }

        // The checks run in order, so a state matching several predicates takes the first. FAILED
        // picks its text by whether a path exists, and an unmatched state shares the text used for
        // FAILED without a path.
        val status = context3.getString(
            if (state.isLoading() || state == DownloadState.DOWNLOADING) 2131952130
            else if (state.isEnqueued() || state == DownloadState.FETCHED) 2131952661
            else if (state.isWaitingWifi()) 2131952662
            else if (state == DownloadState.FAILED) {
                if (item.entity.localPath.isNullOrEmpty()) 2131952392
                else 2131951764
            }
            else if (state.isCompleted()) R.string.download_status_done
            else 2131952392
        )

        binding.statusText.setText(status)

        // the size line is refreshed only when it has just become visible
        val sizeText = binding.header
        val wasHidden = sizeText.getVisibility() != View.VISIBLE
        sizeText.setVisibility(if (item.entity.totalSize() > 0f) View.VISIBLE else View.GONE)
        // A line that was already visible keeps its text here; updateProgress refreshes it on each
        // progress event.
        if (wasHidden && sizeText.getVisibility() == View.VISIBLE) {
            updateSize(item.entity.downloadedSize(), item.entity.totalSize())
        }
    }

    /** The same with the entity's progress as it is stored (a Float percent). */
    fun updateProgress(downloaded: Float, total: Float, progress: Float) =
        updateProgress(downloaded, total, progress.toInt())

    /** The row's context, by the name the downloads list calls it. */
    fun getContext(): Context = context3

    /**
     * The state of a downloaded entry; [errorCount] (its failed attempts) is shown by the row's
     * description, so only the state and the stored path are bound here.
     */
    fun bindState(state: DownloadState, errorCount: Int) = bindState(state, item.entity.localPath)

    fun updateSize(downloadedSize: Float, totalSize: Float) {
        // Selected rows format sizes with Formatter.formatFileSize. Unselected rows show raw
        // values truncated to whole numbers, so 1536.7 and 4096.0 become "1536" and "4096".
        val downloaded = if (item.selected) Formatter.formatFileSize(context3, downloadedSize.toLong()) else downloadedSize.toInt().toString()
        val total = if (item.selected) Formatter.formatFileSize(context3, totalSize.toLong()) else totalSize.toInt().toString()
        binding.header.setText("$downloaded из $total")
    }
}
