/*
 * Fills the popup's LinearLayout with the filter list first and then the order list, so the order
 * of the addView calls sets their order on screen. Modes 0 and 1 use the default addView
 * parameters.
 */
package app.coroutines

import android.widget.LinearLayout
import app.pages.ui.ControlsSection2

class PopupLayoutAction(
    private val sortView: ControlsSection2,
    private val orderView: ControlsSection2,
    private val selectedCustomTooltipPostion: Int,
) : (LinearLayout) -> Unit {
    override fun invoke(intValue: LinearLayout) {
        val view = intValue
        when (selectedCustomTooltipPostion) {
            0 -> {
                view.addView(sortView)
                view.addView(orderView)
            }

            1 -> {
                view.addView(sortView)
                view.addView(orderView)
            }

            else -> {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                view.addView(sortView, -1, -2)
                view.addView(orderView, -1, -2)
            }
        }
    }
}
