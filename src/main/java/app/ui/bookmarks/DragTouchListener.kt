package app.ui.bookmarks

import app.adapter2.AdapterViewHolder
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper

class DragTouchListener(private val itemTouchHelper: ItemTouchHelper, private val viewHolder: AdapterViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) : Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.q(viewHolder)
        }
        // Returns false so the touch is not consumed and the view's own click and scroll handling
        // still receive the event.
        return false
    }
}
