package app.lifecycle.collect

import android.widget.PopupWindow
import app.ui.binding.TextViewBinding

/**
 * The reader rows' popup callbacks, by kind: 0 the paragraph's menu closed, its highlight
 * (set when the menu opened) cleared.
 */
class HolderCallback(
    private val holder: BindingViewHolder,
    private val kind: Int,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            0 -> (holder.binding as TextViewBinding).text.setBackgroundColor(0)
        }
    }
}
