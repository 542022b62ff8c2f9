/*
 * Handles two kinds of attachment events for an ExtendedTextInput, picked by the kind given at
 * construction. Kind 0 removes one image from a multi-image strip and updates the strip. If only
 * one image is left, it swaps the strip for a single image block at the same child position. Any
 * other kind opens a two-item popup menu under the tapped view and passes the chosen action to the
 * attachment view's onActionClick. Both arguments arrive untyped and are cast, so callers must
 * pass them in the order each branch expects.
 */
package app.editor

import app.model.AttachmentRef
import util.thread.dp
import app.work.data.resolveColor
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.view.children
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import app.pages.ui.ItemListView
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

class AttachmentActionHandler(
    private val input: ExtendedTextInput,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val format = p1 as AttachmentRef
                val view = p2 as ImageFormatStrip
                // The index is taken before the strip is removed so the replacement goes into the
                // same slot. For example, a strip at child 3 holding two images drops to one
                // image, and the image block is inserted at 3.
                val target = input.children.indexOf(view)
                val list = view.images
                (list as? ArrayList<AttachmentRef>)?.remove(format)
                input.removeAttachment(format.attachment)
                // A null list compares as not equal to 1, so it falls through to refresh.
                if (view.images?.size == 1) {
                    val image = view.images!!.first()
                    input.removeView(view)
                    input.addView(input.createImageBlock(image), target)
                } else {
                    // refresh clears the strip's children and rebuilds them from the updated list.
                    view.refresh()
                }
                // The input is notified only after the views have been rearranged.
                input.callback?.onContentChanged()
            }

            else -> {
                val view = p1 as View
                val format = p2 as AttachmentView
                val items = listOf(
                    MenuItem(
                        title = input.context.getString(R.string.action_insert),
                        icon = R.drawable.ic_light_other_text,
                    ),
                    MenuItem(
                        title = input.context.getString(R.string.delete),
                        icon = R.drawable.ic_light_shape_general_delete_02,
                        color = input.context.resolveAttr(R.attr.colorRisk),
                    )
                )
                // The holder lets the click lambda reach the popup, which is created only after
                // the menu view it wraps.
                val popupWindow = Ref.ObjectRef<PopupWindow>()
                val menu = ItemListView(input.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                    // The popup closes first, then item 0 maps to APPLY and item 1 to REMOVE, both
                    // with LEFT alignment.
                    onItemClick = {
                        popupWindow.element.dismiss()
                        when (it) {
                            0 -> format.onActionClick?.invoke(ImageInputAction.APPLY, ImageAlign.LEFT)
                            1 -> format.onActionClick?.invoke(ImageInputAction.REMOVE, ImageAlign.LEFT)
                        }
                    }
                    setItems(items)
                    textSize = 14f
                    setItemHeight(dp(35))
                    setItemHorizontalPadding(dp(14))
                    setIconSize(dp(15))
                    setBackgroundResource(R.drawable.bg_wireframe_round_top_start_end_30)
                    setPadding(dp(6), dp(6), dp(6), dp(6))
                    buildItems()
                }
                // The final true makes the popup focusable, so it takes input and a touch outside
                // dismisses it.
                popupWindow.element = PopupWindow(
                    menu,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.element.elevation = 26f
                popupWindow.element.animationStyle = R.style.PopupWindowAnimation
                // The menu drops below the anchor view with a 5dp gap.
                popupWindow.element.showAsDropDown(view, 0, dp(5))
            }
        }
    }
}
