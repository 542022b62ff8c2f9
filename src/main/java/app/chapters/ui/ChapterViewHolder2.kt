/*
 * Binds one chapter row from its ChapterItem. updateSelection swaps the status frame for a
 * checkbox in selection mode and syncs the checkbox with the SelectionTracker; bindDownloadInfo
 * writes a download state into the item and redraws progress, image and the secondary button icon.
 * Both read item, so it must be assigned first.
 */
package app.chapters.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comments2.ChapterActions
import app.download.ChapterDownloadState
import app.download.DownloadState
import app.notifications.CheckChangeListener
import app.reader.chapters.ChapterItem
import app.ui.animation.setupClickAnimation
import app.ui.animation.setupPressAnimation
import app.ui.binding.DownloadItemBinding
import loading.bindLoading
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils
import androidx.recyclerview.selection.SelectionTracker

/**
 * ViewHolder for chapter items with download and selection states.
 */
class ChapterViewHolder2(
    view: View,
    val callback: ChapterActions,
    val stateHolder: LifecycleOwner,
) : RecyclerView.ViewHolder(view) {

    val binding = DownloadItemBinding.bind(view)
    val context: Context get() = binding.root.context
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var item: ChapterItem
    /**
     * Starts false; init hands it to bindLoading on primaryButton together with stateHolder.
     */
    val loadingState = MutableLiveData(false)

    init {
        // Each clickable view gets a distinct index from 0 to 5 along with this holder.
        binding.root.setOnClickListener(ChapterClickListener2(this, 0))
        binding.primaryButton.setOnClickListener(ChapterClickListener2(this, 1))
        binding.tertiaryButton.setOnClickListener(ChapterClickListener2(this, 2))
        binding.authorView.setOnClickListener(ChapterClickListener2(this, 3))
        binding.statusView.setOnClickListener(ChapterClickListener2(this, 4))
        binding.secondaryButton.setOnClickListener(ChapterClickListener2(this, 5))

        binding.primaryButton.bindLoading(loadingState, stateHolder)
        binding.root.setupClickAnimation()
        binding.secondaryButton.setupPressAnimation(0.95f, 0.72f)
        binding.primaryButton.setVisibility(View.VISIBLE)
    }

    fun updateSelection(selectionTracker: SelectionTracker<Long>, showG: Boolean) {
        // Rows whose chapter has branches never show the checkbox: with showG true and hasBranches
        // true, showSel is false and the normal frame stays.
        val chapterTheme = item.chapter?.hasBranches() ?: false
        val showSel = showG && !chapterTheme

        // Fades run only when checkbox visibility is about to flip, so this check precedes the
        // setVisibility calls below; the incoming view fades to 1 while the outgoing one is
        // zeroed.
        if (showSel && binding.checkBox.visibility != View.VISIBLE) {
            binding.checkBox.clearAnimation()
            binding.checkBox.animate().alpha(1f).setDuration(200).start()
            binding.frame.setAlpha(0f)
        } else if (!showSel && binding.checkBox.visibility == View.VISIBLE) {
            binding.frame.clearAnimation()
            binding.frame.animate().alpha(1f).setDuration(200).start()
            binding.checkBox.setAlpha(0f)
        }
        binding.checkBox.setVisibility(if (showSel) View.VISIBLE else View.GONE)
        binding.frame.setVisibility(if (showSel) View.GONE else View.VISIBLE)
        binding.primaryButton.setVisibility(if (showSel) View.GONE else View.VISIBLE)

        // Author view shows only outside selection for rows not visible, and only with a branch
        // set or an unbranched chapter.
        binding.authorView.setVisibility(
            if (!showSel && !item.visible && (item.branch != null || !(item.chapter?.hasBranches() ?: false)))
                View.VISIBLE else View.GONE
        )

        val params = binding.layout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMarginStart(if (showSel && !chapterTheme) DimensionUtils.dpToPx(context, 14) else 0)
        binding.layout.layoutParams = params

        val checkBox = binding.checkBox
        if (!showG) {
            checkBox.setOnCheckedChangeListener(null)
        } else {
            // The stable id is the selection key, the same one ChapterSelectionPredicate matches
            // in canSetStateForKey.
            val providedPosition = item.stableId().toLong()
            checkBox.setChecked(selectionTracker.isSelected(providedPosition))
            // Branched chapters get no listener, so their checkbox cannot change the selection.
            if (chapterTheme) {
                checkBox.setOnCheckedChangeListener(null)
            } else {
                checkBox.setOnCheckedChangeListener(CheckChangeListener(selectionTracker, 3, this))
            }
        }
    }

    fun bindDownloadInfo(info: ChapterDownloadState) {
        val downloadState = info.state
        item.downloadState = downloadState

        // On success the path is copied only when the chapter has no title; a null chapter is
        // skipped by the safe call.
        if (downloadState == DownloadState.SUCCEEDED && (item.chapter == null || !item.chapter!!.hasTitle())) {
            item.chapter?.localPath = info.localPath
        }
        if (item.downloadState.isFinished()) {
            item.progress = -1
            binding.progress.setProgressCompat(0, false)
        }

        val chapter = item.chapter
        val branch = item.branch
        // && binds tighter than ||: a titled chapter without branches, or any branch with a local
        // path, shows the image.
        val hasImage = chapter?.hasTitle() == true && chapter?.hasBranches() != true || branch?.hasLocalPath() == true
        binding.image.setVisibility(if (hasImage) View.VISIBLE else View.GONE)

        binding.progress.setVisibility(
            if (!item.downloadState.isFinished() && !item.downloadState.isPaused()) View.VISIBLE else View.GONE)
        binding.progress.setIndeterminate(downloadState.isLoading())
        // The branch feeds the icon choice only if the chapter has more than one branch; with 0 or
        // 1 branches it is null.
        val chapterBranch = if ((chapter?.branches2?.size ?: 0) > 1) branch else null

        var icon: Drawable? = null
        if (!item.visible) {
            val error = item.branch?.error ?: item.chapter?.error
            val iconRes = downloadIconRes(item.chapter, chapterBranch, downloadState, error)
            icon = context.getDrawable(iconRes)
        }

        binding.secondaryButton.setIcon(icon)
        val iconTint = if (item.chapter?.error != null || item.branch?.error != null) {
            // An error picks the first theme attribute only once the download has finished;
            // otherwise the second is used.
            if (item.downloadState.isFinished()) 2130969741 else 2130969986
        } else {
            2130969986
        }
        binding.secondaryButton.setIconTint(ColorStateList.valueOf(ThemeAttrs.resolveColor(context, iconTint)))
        binding.secondaryButton.setIconSize(DimensionUtils.dp(if (item.chapter?.hasTitle() == true && item.downloadState.isFinished()) 13 else 14))
    }
}
