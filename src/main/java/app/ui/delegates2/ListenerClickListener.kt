/*
 * Forwards a click to the ItemListener. Kinds 0 and 1 call onItemClicked and throw on a null
 * listener. Kind 2 calls onItemsChanged, and other kinds call onItemClicked; these last two cases
 * skip a null listener.
 */
package app.ui.delegates2

import android.view.View
import widget.paging.ItemListener

class ListenerClickListener(val listener: ItemListener?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> listener!!.onItemClicked()
            1 -> listener!!.onItemClicked()
            2 -> listener?.onItemsChanged()
            else -> listener?.onItemClicked()
        }
    }
}
