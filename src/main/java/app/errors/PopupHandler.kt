package app.errors

import android.widget.LinearLayout
import app.pages.ui.ControlsSection2

/**
 * Fills a popup's container; kind 6 puts the popup list [section] in it (the top lists' period
 * picker).
 */
class PopupHandler(
    private val section: ControlsSection2,
    private val kind: Int,
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        when (kind) {
            6 -> layout.addView(section)
        }
    }
}
