package app.lifecycle

import androidx.viewpager2.widget.ViewPager2
import app.reader.adapter2.ReaderPagerFragment

/**
 * Page-change callback of a ViewPager2; [kind] picks the pager: 4 is the manga reader's pager,
 * which opens the selected item.
 */
class PageChangeCallback(private val kind: Int, private val target: Any) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            else -> (target as ReaderPagerFragment).openItemAt(position)
        }
    }
}
