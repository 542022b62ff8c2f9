/*
 * Wraps another gesture listener. Down and single-tap-up events are forwarded, so the wrapped
 * listener decides whether they count as handled, while long presses are handled here. Other
 * callbacks keep the base class defaults. A long press on an item whose Text style is above zero
 * opens a popup anchored near the touch. The popup holds a header showing the style value and a
 * two-entry menu list.
 */
package app.lifecycle.collect

import android.content.res.ColorStateList
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import app.db.DelegateLambda
import app.pages.ui.ItemListView
import app.ui.binding.TextViewBinding
import app.ui.delegates2.SwitchingCallback
import app.util7.showPopupWindow
import app.work.data.resolveColor
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem
import ui.reader.adapter.Text
import util.thread.dp
import androidx.core.content.res.ResourcesCompat

class ReaderGestureListener(
    private val listener: GestureDetector.SimpleOnGestureListener,
    private val state: BindingViewHolder,
    private val activity: BookReaderActivity) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return listener.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return listener.onSingleTapUp(e)
    }

    // Shows a popup menu next to the touch point when the item has a positive style value
    override fun onLongPress(e: MotionEvent) {
        // The cast assumes the holder's item is a Text; any other item type throws here.
        val style = (state.item as Text).style
        if (style > 0) {
            val items = listOf(
                MenuItem(
                    state.getStringRes(2131951730),
                    icon = 2131231017
                ),
                MenuItem(
                    state.getStringRes(2131951868),
                    icon = 2131231053,
                    marginTop = 12.dp
                )
            )

            val v = TextView(state.context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the popup width and
            // wraps the height of its text.
            v.layoutParams = LinearLayout.LayoutParams(-1, -2)
            v.setBackgroundResource(2131230930)
            v.backgroundTintList =
                ColorStateList.valueOf(v.context.resolveColor(2130968862))
            v.typeface = ResourcesCompat.getFont(v.context, R.font.app_font_bold)
            v.textSize = 13f
            v.setTextColor(v.context.resolveColor(2130969986))
            // The header reads the resource string, a space, then the style number, so style 3
            // gives that string followed by " 3".
            val str = state.getStringRes(2131952382) + " " + (state.item as Text).style
            v.text = str
            val padHor = 12.dp
            val padVer = 5.dp
            v.setPadding(padHor, padVer, padHor, padVer)


            val itemListView = ItemListView(state.context)
            itemListView.layoutParams = LinearLayout.LayoutParams(-1, -2)
            itemListView.setItems(items)
            itemListView.textSize = 14f
            itemListView.setItemHeight(35.dp)
            itemListView.setItemHorizontalPadding(6.dp)
            itemListView.setIconSize(15.dp)
            itemListView.setBackgroundResource(2131231363)
            itemListView.setPadding(6.dp, 6.dp, 6.dp, 6.dp)
            itemListView.rebuild()

            val array = IntArray(2)
            array[0] = e.x.toInt()
            val binding = state.binding as TextViewBinding
            // The anchor x is the touch x, and y shifts the touch y by the root's top minus its
            // height: top 400, height 100 and touch y 30 give 330.
            array[1] = binding.root.top - binding.root.height + e.y.toInt()

            val width = binding.root.measuredWidth
            val popWidth = 180.dp
            val topOffset = 16.dp
            // Touches right of the middle shift the popup left by its full width so it opens
            // toward the centre; width 1000 and x 700 give -180.dp.
            val leftOffset = if (e.x > width / 2) -popWidth else 0

            binding.root.showPopupWindow(
                state.context,
                popWidth,
                topOffset,
                leftOffset,
                0,
                array,
                null,
                DelegateLambda(v, 22, itemListView),
                SwitchingCallback(state, itemListView, activity, 19),
                HolderCallback(state, 0)
            )
        }
    }

}
