package util.popup

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.util7.AppUtils

/**
 * Shows a popup of [width] px below this view: [onShow] fills its vertical container, then
 * [onItemClick] gets the popup window (to hand the picked item on and dismiss the popup).
 */
fun View.showPopupOnView(
    width: Int,
    onShow: (LinearLayout) -> Unit,
    onItemClick: (PopupWindow) -> Any?,
): PopupWindow = AppUtils.showPopupOnView(this, width, 0, 0, null, onShow, onItemClick, null)
