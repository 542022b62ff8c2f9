package app.util7

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * Shows a popup of [width] under this view at [location] (x, and y from the view's bottom), moved
 * by [xOff] and [yOff]: [fill] adds its views to a vertical layout, [onCreated] gets the popup
 * before it shows, [onDismiss] runs when it closes. A null [background] keeps the views' own.
 */
fun View.showPopupWindow(
    context: Context,
    width: Int,
    yOff: Int,
    xOff: Int,
    gravity: Int,
    location: IntArray,
    background: Drawable?,
    fill: (Any?) -> Any?,
    onCreated: (Any?) -> Any?,
    onDismiss: PopupWindow.OnDismissListener,
): PopupWindow {
    val content = LinearLayout(context)
    content.orientation = LinearLayout.VERTICAL
    fill(content)
    val popup = PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    if (background != null) popup.setBackgroundDrawable(background)
    popup.setOnDismissListener(onDismiss)
    onCreated(popup)
    popup.showAsDropDown(this, location[0] + xOff, location[1] + yOff, gravity)
    return popup
}
