/*
 * Handles a tap on one part of a chapter list row, choosing the action from the viewType fixed at
 * construction. Each case reads the bound item, its chapter and its branch from
 * ChapterViewHolder2. It then either calls the holder's callback to read, open, download or
 * delete, or shows a popup anchored to a row view with a y offset of 14.toPx(). Types 2 to 4 fall
 * back to the chapter's first branch when the item has none. Any other type acts on the row's
 * download state.
 */
package app.chapters.ui

import android.view.View
import androidx.core.view.isVisible
import app.ui.popup.PopupHelper
import app.ui.popup.TextPopups
import util.thread.dp as toPx

class ChapterClickListener2(
  private val holder: ChapterViewHolder2,
  private val viewType: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
      when (viewType) {
          0 -> {
            val binding = holder.binding

            // In selection mode the tap is forwarded to the checkbox, so the row toggles its
            // selection and nothing else runs.
            if (binding.checkBox.isVisible) {
                // Режим мульти-выбора
                binding.checkBox.performClick()
            } else if (!binding.statusView.isVisible) {

                // A chapter with two or more branches and no chosen branch ignores the tap. A null
                // branches2 counts as 0, so such a chapter goes on to read with a null branch.
                if(holder.item.chapter?.branches2?.size?:0  > 1 && holder.item.branch == null ){
                    return
                }

                holder.item.chapter?.let { chapter ->
                    holder.item.apply {
                        holder.callback.checkAccessAndRead(branch, chapter)

                    }
                }
            }
            return
        }
        1 ->{

            // The boolean is true only for position 2, the same position the delegate marks with
            // the ic_local icon.
            holder.item.chapter?.let { chapter ->
                holder.callback.openChapter(
                    chapter,
                    holder.item.position == 2,
                    holder.loadingState
                )
            }

            return
        }
        2 ->{

            // Takes the item's branch, or else the chapter's first branch; with neither, the tap
            // is ignored.
            var branchHolder = holder.item.branch
            if (branchHolder == null) {
                branchHolder = holder.item.chapter?.branches2?.getOrNull(0) ?: return
            }


            // This is the same test the delegate uses to show tertiaryButton, so the expiry popup
            // appears only for a closed branch with a positive expiredType and a set expiredAt.
            if (!branchHolder.isOpen && branchHolder.expiredType > 0 && branchHolder.expiredAt != null) {
                PopupHelper.show(
                    holder.context.expiryPopup(holder.stateHolder, branchHolder.expiredAt!!),
                    holder.binding.tertiaryButton,
                    yOffset = 14.toPx()
                )
            }

            return
        }
        3 -> {
            var branchHolder = holder.item.branch
            if (branchHolder == null) {
                branchHolder = holder.item.chapter?.branches2?.getOrNull(0)
                if (branchHolder == null)
                    return
            }
            // Shows details of the resolved branch, anchored under authorView.
            PopupHelper.show(
                holder.context.branchInfoPopup(holder.stateHolder, holder.callback, branchHolder ,true),
                holder.binding.authorView,
                yOffset = 14.toPx()
            )
            return
        }
        4 -> {

            // Only a branch whose moderation carries a label yields a popup; otherwise pop stays
            // null and the tap does nothing.
            val branchHolder = holder.item.branch ?: holder.item.chapter?.branches2?.getOrNull(0)
            val pop = if (branchHolder!=null && branchHolder.moderation?.label!=null) {
                TextPopups
                    .create(holder.context, branchHolder.moderation?.label!!, stateHolder = holder.stateHolder)
            } else {
                null
            }

            if (pop!=null){
                PopupHelper.show(
                    pop,
                    holder.binding.statusView,
                    yOffset = 14.toPx()
                )
            }

            return
        }
        else -> {
            // Нажатие на элемент
            val chapter = holder.item.chapter?: return
            // && binds tighter than ||. A finished download opens the read/delete choice if it
            // is a chapter on the device without branches, or a branch with a local path. An
            // unfinished, unpaused download starts; so does every other case (a chapter not on
            // the device, a paused one).
            if (holder.item.downloadState.isFinished && (chapter.hasLocalPath()
                && !chapter.hasBranches()
                || holder.item.branch != null
                    && holder.item.branch!!.hasLocalPath())
            ) {
                // The first menu action opens the reader and the second deletes the local copy.
                // Both pass the item's branch, which is null for a chapter row without branches.
                view!!.showReadOrDeleteMenu(
                    { holder.callback.openReaderActivity(holder.item.branch, holder.item.chapter!!) },
                    {
                        holder.callback.deleteLocalChapter(
                            holder.item.branch,
                            holder.item.chapter!!
                        )
                    }
                )
            } else if (!holder.item.downloadState.isFinished  &&  ! holder.item.downloadState.isPaused){
                holder.callback.downloadChapter(holder.item.branch, holder.item.chapter!!)
            } else {
                holder.callback.downloadChapter(holder.item.branch, holder.item.chapter!!)
            }
        }

    }
  }


}
