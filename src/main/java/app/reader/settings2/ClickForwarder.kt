/*
 * Forwards a tap on a pager-settings row to its switch by index: 0 to off-page turning, 1 to
 * smooth scroll, any other value to the pager option.
 */
package app.reader.settings2

import android.view.View
import databinding.PagerSettingsBinding

class ClickForwarder(
    private val binding: PagerSettingsBinding,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> binding.switchOffPageTurning.performClick()
            1 -> binding.switchSmoothScroll.performClick()
            else -> binding.switchPagerOption.performClick()
        }
    }
}
