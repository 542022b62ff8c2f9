/*
 * Handles long presses, with the type code choosing how target is cast and what happens. The press
 * can start a drag on a download row or open a source picker sheet. It can show a filter's
 * description or a chapter note as a toast above a view, or open the current-chapter details. The
 * returned Boolean tells Android whether the press was consumed. The filter branch returns false
 * even after showing its toast.
 */
package app.download.adapter

import android.view.View
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.FilterItem
import app.chapters.ui.ChapterViewHolder
import app.main.events.SourcePickerSheet
import app.reader.ChapterDetailsFragment
import app.reader4.ReaderActivity
import app.ui.binding.CheckboxItemBinding
import app.util7.AppUtils
import ru.zenvavo.ui.main.MainActivity

class LongClickHandler(
    val type: Int,
    val target: Any,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (type) {
            0 -> {
                val holder = target as ActiveDownloadViewHolder
                // A paused row cannot be dragged, and returning false leaves the long press
                // unconsumed.
                if (holder.item.root.state.isPaused()) {
                    return false
                }
                holder.itemTouchHelper.startDrag(holder)
                return true
            }
            1 -> {
                target as MainActivity
                // The sheet is skipped while the completed status is CENSORED, yet the press is
                // still reported as consumed.
                if (UpdateChecker.completeStatus != ContentStatus.CENSORED) {
                    SourcePickerSheet().show(target.supportFragmentManager, "SourcesBottomSheet")
                }
                return true
            }
            2 -> {
                target as AdapterDelegateViewBindingViewHolder<*, *>
                val message = (target.item as FilterItem).filter.description
                if (message != null) {
                    AppUtils.buildAnimatedToast(target.context, message, 0, 0, null, null, 124).showAlignTop((target.binding as CheckboxItemBinding).checkbox)
                }
                return false
            }
            3 -> {
                target as ReaderActivity
                // Both outcomes return true, so the press is consumed even when there is no
                // current chapter.
                return if (target.viewModel.getCurrentChapter() != null) {
                    ChapterDetailsFragment().show(target.supportFragmentManager, "CurrentChapterInfoSheet")
                    true
                } else true
            }
            else -> {
                target as ChapterViewHolder
                return if (target.item.chapter.note != null) {
                    val builder = AppUtils.buildAnimatedToast(target.context, target.item.chapter.note!!, 0, 0, target.host, null, 94)
                    builder.showAlignTop(target.binding.titleText)
                    true
                } else false
            }
        }
    }
}
