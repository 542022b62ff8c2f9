package app.ui.ext

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

/** View helpers of the option sheets. */
object UiExtensions {
    /**
     * Shows a popup of the vertical container [content] fills, [width] pixels wide, dropped down from [anchor]
     * at [xOffset], aligned by [gravity], on [background] (the window's default when null).
     * [onShown] gets the shown popup (the list pickers dismiss it from their selection),
     * [onDismiss] runs when it closes; a tap outside dismisses it. [mask] is the
     * default-arguments mask callers pass.
     */
    @JvmStatic
    fun showPopupMenu(
        anchor: View,
        width: Int,
        xOffset: Int,
        gravity: Int,
        background: Drawable?,
        content: (LinearLayout) -> Unit,
        onShown: ((PopupWindow) -> Any?)?,
        onDismiss: (() -> Any?)?,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ): PopupWindow {
        val layout = LinearLayout(anchor.context)
        layout.orientation = LinearLayout.VERTICAL
        content(layout)
        val popup = PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.elevation = anchor.resources.displayMetrics.density * 8
        if (background != null) {
            popup.setBackgroundDrawable(background)
        }
        if (onDismiss != null) {
            popup.setOnDismissListener { onDismiss() }
        }
        popup.showAsDropDown(anchor, xOffset, 0, gravity)
        onShown?.invoke(popup)
        return popup
    }
}
