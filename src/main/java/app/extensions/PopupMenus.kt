package app.extensions

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * Shows a popup anchored below this view: [content] fills its vertical container, [onShow] runs
 * once the popup is shown (with the popup as receiver, e.g. to dismiss it from item clicks). The
 * popup takes the focus, so a tap outside dismisses it.
 */
fun View.showPopupMenu(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity: Int = Gravity.END,
    content: LinearLayout.() -> Unit,
    onShow: PopupWindow.() -> Unit = {},
): PopupWindow {
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    container.content()
    val popup = PopupWindow(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popup.isOutsideTouchable = true
    popup.elevation = resources.displayMetrics.density * 8
    popup.showAsDropDown(this, 0, 0, gravity)
    popup.onShow()
    return popup
}
