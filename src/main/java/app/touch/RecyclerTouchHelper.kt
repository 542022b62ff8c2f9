/*
 * Maps touch events on a RecyclerView to chapter rows. findItemAt takes the child view under the
 * touch point and, for either chapter holder type, pairs the holder's adapter position with its
 * item's stable id. hasItemAt builds on findItemAt, and visibleHeight measures the on-screen part
 * of the list.
 */
package app.touch

import android.graphics.Rect
import android.view.MotionEvent
import androidx.core.util.Preconditions
import androidx.recyclerview.widget.RecyclerView
import app.chapters.ui.ChapterItemInfo
import app.chapters.ui.ChapterViewHolder
import app.chapters.ui.ChapterViewHolder2

class RecyclerTouchHelper(private val recyclerView: RecyclerView) {
  init {
    Preconditions.checkArgument(recyclerView != null)
  }

  fun findItemAt(e: MotionEvent): ChapterItemInfo? {
    // No child under the point, or a holder of any other type, gives null.
    return recyclerView.findChildViewUnder(e.x, e.y)
      ?.let { view ->
        when (val holder = recyclerView.getChildViewHolder(view)) {
          is ChapterViewHolder2 -> ChapterItemInfo(holder.absoluteAdapterPosition, holder.item.stableId().toLong())
          is ChapterViewHolder -> ChapterItemInfo(holder.absoluteAdapterPosition, holder.item.stableId().toLong())
          else -> null
        }
      }
  }

  fun visibleHeight(): Int {
    val rect = Rect()
    recyclerView.getGlobalVisibleRect(rect)
    return rect.height()
  }

  fun hasItemAt(event: MotionEvent): Boolean {
    // A found item whose adapter position is NO_POSITION, as for a holder not yet bound to the
    // adapter, still counts as absent.
    val position = findItemAt(event)?.position ?: RecyclerView.NO_POSITION
    return position != RecyclerView.NO_POSITION && findItemAt(event) != null
  }
}
