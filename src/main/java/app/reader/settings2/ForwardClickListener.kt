/*
 * Forwards a click to a toolbar button: kind 0 clicks next and any other kind clicks previous,
 * running that button's own listener.
 */
package app.reader.settings2

import android.view.View
import app.ui.binding.ToolbarBinding

class ForwardClickListener(val binding: ToolbarBinding, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> binding.nextButton.performClick()
            else -> binding.prevButton.performClick()
        }
    }
}
