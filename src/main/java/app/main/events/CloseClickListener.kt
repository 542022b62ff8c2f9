/*
 * Both def values call closePage, so either listener instance closes the page.
 */
package app.main.events

import android.view.View

class CloseClickListener(private val fragment: ToolbarFragment, private val def: Int) : View.OnClickListener {
    override fun onClick(v: View) = when (def) {
        0 -> fragment.closePage()
        else -> fragment.closePage()
    }
}
