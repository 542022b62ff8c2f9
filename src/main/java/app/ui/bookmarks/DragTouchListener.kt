/*
 * Starts drag-reordering of its row through ItemTouchHelper as soon as a finger touches down on
 * the attached view.
 */
package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper

class DragTouchListener(private val itemTouchHelper: ItemTouchHelper, private val viewHolder: AdapterDelegateViewBindingViewHolder<*, *>) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) : Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startDrag(viewHolder)
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false
    }
}
