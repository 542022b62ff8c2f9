/*
 * Adds the held section view to whichever layout it is invoked with; every type value takes the
 * same path.
 */
package app.menus

import app.pages.ui.ControlsSection2
import android.widget.LinearLayout

class ViewAdder(
    val view: ControlsSection2,
    val type: Int
) : Function1<LinearLayout, Unit> {
    override fun invoke(layout: LinearLayout) {
        when (type) {
            0, 1, 2, 5 -> layout.addView(view)
            else -> layout.addView(view)
        }
    }
}
