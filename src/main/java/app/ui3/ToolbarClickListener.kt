/*
 * Forwards a click to the fragment's onToolbarClick; both kind values take the same path.
 */
package app.ui3

import android.view.View

class ToolbarClickListener(
    val fragment: AppBarFragment<*>,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.onToolbarClick()
            else -> fragment.onToolbarClick()
        }
    }
}
