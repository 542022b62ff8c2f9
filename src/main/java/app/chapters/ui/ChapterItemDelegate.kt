/*
 * Binds two kinds of rows in the chapter download list as an AdapterDelegate whose viewType is
 * fixed at construction. Branch rows pair ChapterBranchItem with ChapterViewHolder, and chapter
 * rows pair ChapterItem with ChapterViewHolder2. On each bind, the row's DownloadCallbackHolder is
 * looked up or created by stableId in the shared downloadCallbacks map and given new callbacks for
 * this holder. Its stored state is then copied back into the item, and the views are set from the
 * item and its branch. onViewRecycled detaches those callbacks again, so callbacks stay attached
 * only between a bind and the next recycle.
 */
package app.chapters.ui

import ru.zenvavo.R

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.comments2.ChapterActions
import app.download.ChapterDownloadState
import app.download.adapter.HolderCallback
import app.download.callback.DownloadCallbackHolder
import androidx.lifecycle.LifecycleOwner
import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItem2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.work.data.resolveColor
import util.thread.dp as toPx
import app.time.isTimedOut
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * viewType 0 builds branch rows and any other value builds chapter rows. The private constructor
 * is reached only through the two public ones, which fix viewType to 0 or 1. downloadCallbacks is
 * passed in by the caller and keyed by stableId, so download state outlives any single view
 * holder.
 */
class ChapterItemDelegate private constructor(
    private val listener: ChapterActions,
    private val player: LifecycleOwner,
    private val adapter: ChapterListAdapter,
    private val downloadCallbacks: ConcurrentHashMap<Int, DownloadCallbackHolder>,
    private val viewType: Int
) : AdapterDelegate<Any>() {

    // Делегат для строк веток
    constructor(
        listener: ChapterActions,
        player: LifecycleOwner,
        adapter: ChapterListAdapter,
        downloadCallbacks: ConcurrentHashMap<Int, DownloadCallbackHolder>
    ) : this(listener, player, adapter, downloadCallbacks, 0)

    // Делегат для строк глав
    constructor(
        downloadedMode: Boolean,
        listener: ChapterActions,
        player: LifecycleOwner,
        adapter: ChapterListAdapter,
        downloadCallbacks: ConcurrentHashMap<Int, DownloadCallbackHolder>
    ) : this(listener, player, adapter, downloadCallbacks, 1)

    /**
     * items is cast to List<*> and indexed directly, so position must be in range. Type 0 claims
     * ChapterBranchItem entries and any other type claims ChapterItem entries.
     */
    override fun isForViewType(items: Any, position: Int): Boolean {
        val itemsList = items as List<*>
        return when (viewType) {
            0 -> itemsList[position] is ChapterBranchItem
            else -> itemsList[position] is ChapterItem
        }
    }

    /**
     * Both types inflate item_download without attaching it to parent. Only the holder class
     * differs, and that decides how the row is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_download, parent, false)
                ChapterViewHolder(view, listener, player)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_download, parent, false)
                ChapterViewHolder2(view, listener, player)
            }
        }
    }

    /**
     * Clears the three callbacks stored for the recycled item's id, so download and selection
     * updates stop reaching a holder that may next show another item. The entry's state and kind
     * stay in the map for the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> {
                val itemId = (holder as ChapterViewHolder).item.stableId()
                downloadCallbacks[itemId]?.apply {
                    primaryCallback = null
                    secondaryCallback = null
                    selectionListener = null
                }
            }
            else -> {
                val itemId = (holder as ChapterViewHolder2).item.stableId()
                downloadCallbacks[itemId]?.apply {
                    primaryCallback = null
                    secondaryCallback = null
                    selectionListener = null
                }
            }
        }
    }

    override fun onBindViewHolder(
        items: Any,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Read once per bind. The selection look is refreshed at the end of each case only when a
        // tracker exists.
        val selectionTracker = adapter.selectionTracker
        val selectionEnabled = adapter.selectionMode

        when (viewType) {
            0 -> {
                val item = (items as List<ChapterItem2>)[position] as ChapterBranchItem
                val vh = holder as ChapterViewHolder
                vh.item = item
                val itemId = item.stableId()

                // The first bind for an id seeds the map entry from the item. Later binds keep the
                // stored state and only replace the callbacks with ones bound to this holder,
                // which onViewRecycled clears again.
                val callbackHolder = downloadCallbacks.getOrPut(itemId) {
                    DownloadCallbackHolder().apply {
                        state = ChapterDownloadState(item.downloadState, null)
                        kind = item.stateCode
                    }
                }.apply {
                    selectionListener = SelectionChangeListener(vh, 0)
                    primaryCallback = HolderCallback(vh, 1)
                    secondaryCallback = HolderCallback(vh, 2)
                }
                // The stored state wins over the item. Its localPath (when not null), download
                // state and kind are copied into the item before any view is set, so a rebound row
                // shows progress recorded while it was off screen.
                callbackHolder.state.let { updatedState ->
                    updatedState.localPath?.let {
                        item.branch.localPath = it
                    }
                    item.downloadState = updatedState.state
                    item.stateCode = callbackHolder.kind
                }
                val binding = vh.binding
                binding.titleView.setTextColor(
                    vh.context.resolveColor(
                        if (vh.item.current) android.R.attr.textColorPrimary
                        else R.attr.colorTextNew
                    )
                )

                // A stateCode of -1 skips setProgress, so the bar keeps whatever value it already
                // held.
                if (vh.item.stateCode != -1) {
                    binding.progress.setProgress(vh.item.stateCode, false)
                }

                vh.bindInfo(ChapterDownloadState(vh.item.downloadState, vh.item.branch.localPath))
                // Visible only when dateMillis exists and isTimedOut reports that the 4-day span
                // (4 × 86,400,000 = 345,600,000 ms) has not run out; a null date hides it.
                binding.separator.isVisible = vh.item.branch.dateMillis?.let {
                    !it.isTimedOut(TimeUnit.DAYS.toMillis(4))
                } ?: false

                // An empty or null teams text falls back to the fixed label.
                binding.titleView.text =
                    vh.item.branch.getTeamsText().takeIf { !it.isNullOrEmpty() }
                        ?: "Неизвестный"
                binding.authorView.text = vh.item.branch.formattedDate
                // frame and statusView are opposites. A moderation id of 0 shows statusView, while
                // any other id, or a null moderation (null != 0L), shows frame.
                binding.frame.isVisible = vh.item.branch.moderation?.id != 0L
                binding.statusView.isVisible = vh.item.branch.moderation?.id == 0L
                // This matches the test in ChapterClickListener2 type 2, so the button is visible
                // exactly when its tap can show the expiry popup.
                binding.tertiaryButton.isVisible =  vh.item.branch.expiredType > 0
                                && vh.item.branch.expiredAt != null
                                && !vh.item.branch.isOpen

                selectionTracker?.let {
                    vh.updateSelection(it, selectionEnabled)
                }
            }

            else -> {
                val item = (items as List<ChapterItem2>)[position] as ChapterItem
                val vh = holder as ChapterViewHolder2
                vh.item = item
                val itemId = item.stableId()

                val callbackHolder = downloadCallbacks.getOrPut(itemId) {
                    DownloadCallbackHolder().apply {
                        state = ChapterDownloadState(item.downloadState, null)
                        kind = item.stateCode
                    }
                }.apply {
                    selectionListener = SelectionChangeListener(vh, 1)
                    primaryCallback = HolderCallback(vh, 3)
                    secondaryCallback = HolderCallback(vh, 4)
                }
                callbackHolder.state.let { updatedState ->
                    updatedState.localPath?.let {
                        item.chapter?.localPath = it
                    }
                    item.downloadState = updatedState.state
                    item.stateCode = callbackHolder.kind
                }
                // True when the row is a chapter that has branches but no chosen branch. Such a
                // row hides secondaryButton, tertiaryButton, authorView, frame and statusView
                // below.
                val hasBranch = vh.item.branch == null && vh.item.chapter?.hasBranches()==true
                var branchHolder = vh.item.branch
                if (branchHolder == null) {
                    // With no explicit branch, the first branch provides expiredType, date and
                    // moderation info.
                    branchHolder = vh.item.chapter?.branches2?.getOrNull(0)
                }
                val binding = vh.binding
                binding.secondaryButton.isVisible = !hasBranch
                // Parsed as ((expiredType ?: 0) > 0) && expiredAt != null && isOpen == false. The null
                // check on expiredAt also proves branchHolder is non-null.
                binding.tertiaryButton.isVisible = !hasBranch && branchHolder?.expiredType?:0 >0
                        && branchHolder?.expiredAt != null && branchHolder.isOpen == false

                // A current row always gets the rounded shape. Otherwise position 1 picks the
                // bookmark icon, 2 the local icon, and any other value the default icon.
                val iconRes = if (vh.item.current) {
                    R.drawable.shape_rectangle_rounded_e
                } else when (vh.item.position) {
                    1 -> R.drawable.ic_bookmark
                    2 -> R.drawable.ic_local
                    else -> R.drawable.ic_chapter_like_e
                }

                val drawable = vh.context.getDrawable(iconRes)

                val primaryButton = vh.binding.primaryButton
                primaryButton.icon = drawable

                // As for branch rows, -1 leaves the progress bar untouched.
                if (vh.item.stateCode != -1) {
                    binding.progress.setProgress(vh.item.stateCode, false)
                }

                vh.bindDownloadInfo(ChapterDownloadState(vh.item.downloadState, vh.item.chapter?.localPath))

                // Unlike branch rows, the title color here follows selected rather than current.
                binding.titleView.setTextColor(
                    vh.context.resolveColor(
                        if (vh.item.selected) android.R.attr.textColorPrimary
                        else R.attr.colorTextNew
                    )
                )

                // Position 2 tints the icon with colorPrimary and position 1 dims it to 40% alpha.
                // Other positions use colorTextSub at full alpha.
                primaryButton.iconTint = ColorStateList.valueOf(
                    vh.context.resolveColor(
                        if (vh.item.position == 2) R.attr.colorPrimary
                        else R.attr.colorTextSub
                    )
                )

                primaryButton.alpha = if (vh.item.position == 1) 0.4f else 1f
                // A current row gets rounded backgrounds and minimum widths of 120 dp and 66 dp.
                // Its title and author texts are cleared below, leaving only the marker shapes.
                binding.titleView.background = if (vh.item.current)
                    vh.context.getDrawable(R.drawable.shape_rectangle_rounded_e) else null

                binding.authorView.background = if (vh.item.current)
                    vh.context.getDrawable(R.drawable.shape_rectangle_rounded_e) else null

                binding.titleView.minWidth = if (vh.item.current) 120.toPx() else 0
                binding.authorView.minWidth = if (vh.item.current) 66.toPx() else 0

                // A non-current row with a chapter gets the downloadNumber string filled with
                // volume and number, for example volume 2 and number 15. A non-empty name goes to
                // detailView after a dash.
                binding.titleView.text = if (!vh.item.current && vh.item.chapter!=null) {
                    vh.context.getString(
                        R.string.downloadNumber,
                        vh.item.chapter!!.volume,
                        vh.item.chapter!!.number
                    )
                } else null

                binding.detailView.text = if(vh.item.chapter!=null && vh.item.chapter!!.name.isNotEmpty())" - ${vh.item.chapter!!.name}" else null
                // Shown only for a date under 4 days old on a chapter with at most one branch. A
                // null branches2 counts as 0 and passes. The !! is reached only after the null
                // check.
                binding.separator.isVisible = branchHolder?.dateMillis != null &&
                        !branchHolder.dateMillis!!.isTimedOut((TimeUnit.DAYS.toMillis(4)))
                        && vh.item.chapter?.branches2?.size ?: 0 <=1

                // Hidden for the current row, for hasBranch rows and when no branch resolves;
                // otherwise its text is the branch's formattedDate.
                binding.authorView.isVisible = !vh.item.current && !hasBranch && branchHolder!=null
                binding.authorView.text =
                    if (!vh.item.current && branchHolder != null) branchHolder.formattedDate else null

                // Unlike branch rows, both views also need !hasBranch. With no branch at all,
                // frame shows (null != 0L) and statusView stays hidden.
                binding.frame.isVisible = !hasBranch && branchHolder?.moderation?.id != 0L
                binding.statusView.isVisible = !hasBranch && branchHolder != null && branchHolder.moderation?.id == 0L

                selectionTracker?.let {
                    vh.updateSelection(it, selectionEnabled)
                }
            }
        }
    }
}
