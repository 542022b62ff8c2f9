/*
 * Forwards a selection change from the tracker to a row holder, choosing the holder type by kind:
 * 0 casts to ChapterViewHolder, and any other value casts to ChapterViewHolder2 and passes
 * isSelected as showG.
 */
package app.chapters.ui

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.selection.SelectionTracker

class SelectionChangeListener(
    val holder: RecyclerView.ViewHolder,
    val kind: Int
) : Function2<SelectionTracker<Long>, Boolean, Unit> {
  override fun invoke(selectionTracker: SelectionTracker<Long>, isSelected: Boolean) {
    when(kind){
      0 -> (holder as ChapterViewHolder).updateSelection(
          selectionTracker = selectionTracker,
          isSelected = isSelected
      )
      else -> (holder  as ChapterViewHolder2).updateSelection(
          selectionTracker = selectionTracker,
          showG = isSelected
      )
    }

  }
}
