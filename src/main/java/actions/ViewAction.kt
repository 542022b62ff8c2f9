package actions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-shot action run right before a list is drawn; [kind] picks it. Kind 3 centres the row at
 * [index] of the reader's chapter list once it has been laid out.
 */
class ViewAction(
    private val index: Int,
    private val kind: Int,
    private val list: RecyclerView,
    private val binding: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val manager = list.layoutManager as? LinearLayoutManager ?: return
                val row = manager.findViewByPosition(index) ?: return
                val offset = (list.height - row.height) / 2
                manager.scrollToPositionWithOffset(index, offset)
            }
        }
    }
}
