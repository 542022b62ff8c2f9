/*
 * Adds a prepared ItemListView to the LinearLayout it receives. It serves as the content step when
 * a popup menu is shown.
 */
package app.history

import android.widget.LinearLayout
import app.pages.ui.ItemListView

internal class MenuAttacher(private val menuView: ItemListView, private val caseIndex: Int) : Function1<Any?, Unit> {
    /**
     * Every caseIndex, listed or not, does the same thing. If the input is not a LinearLayout, the
     * cast throws ClassCastException.
     */
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                (input as LinearLayout).addView(menuView)
            }
            1 -> (input as LinearLayout).addView(menuView)
            2 -> (input as LinearLayout).addView(menuView)
            3 -> (input as LinearLayout).addView(menuView)
            4 -> (input as LinearLayout).addView(menuView)
            5 -> (input as LinearLayout).addView(menuView)
            else -> (input as LinearLayout).addView(menuView)
        }
    }
}
