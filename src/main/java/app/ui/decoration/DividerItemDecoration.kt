/*
 * Draws a drawable divider below each visible RecyclerView row except the last one on screen,
 * optionally filtered by predicates on the rows above and below it. With isBehind the divider is
 * drawn beneath the items in onDraw, and each row after position 0 is pushed down by the divider
 * height to make room. Otherwise it is painted on top in onDrawOver with no extra offset.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import callbacks.ViewPredicate

class DividerItemDecoration(
    context: Context,
    @DrawableRes resId: Int,
    val horizontalMargin: Int = 0,
    val prevProvider: ViewPredicate? = null,
    val nextProvider: ViewPredicate? = null,
    val isBehind: Boolean = false,
) : RecyclerView.ItemDecoration() {
    val divider = context.getDrawable(resId)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isBehind) return
        // A row with no adapter position reports a negative value, so it gets no gap, like
        // position 0.
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) divider.intrinsicHeight else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (isBehind) drawDividers(c, parent)
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (!isBehind) drawDividers(c, parent)
    }

    fun drawDividers(c: Canvas, parent: RecyclerView) {
        val right: Int = parent.width

        // Stops one short of childCount, so no divider follows the last attached child.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i) ?: continue

            // A divider under child i needs prevProvider to match child i and nextProvider to
            // match child i + 1; a null provider accepts any row.
            if (prevProvider != null && !prevProvider.matches(
                    parent.getChildAt(
                        if (i > parent.childCount - 1) parent.childCount - 1 else i
                    )
                )
            ) continue
            if (nextProvider != null && !nextProvider.matches(
                    parent.getChildAt(
                        if (i + 1 > parent.childCount - 1) parent.childCount - 1 else i + 1
                    )
                )
            ) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adds the bottom margin and translation so the divider moves with animated rows.
            val top = (child.bottom + params.bottomMargin + child.translationY).toInt()
            val bottom = top + divider.intrinsicHeight

            divider.alpha = (child.alpha * 255f).toInt()
            divider.setBounds(horizontalMargin, top, right, bottom)
            divider.draw(c)
        }
    }
}
