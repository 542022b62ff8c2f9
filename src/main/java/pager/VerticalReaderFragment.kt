package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.reader.adapter2.ReaderPagerFragment

/**
 * Tap pager laid out top to bottom: pages turn vertically, and the edge taps work as in the
 * left-to-right pager.
 */
class VerticalReaderFragment : ReaderPagerFragment() {
    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        super.onBindView(inflater, container, savedInstanceState)
        binding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
    }

    override fun onEdgeTouch(
        ev: MotionEvent,
        width: Int,
    ): Boolean {
        // The outer 30% on each side are tap zones and the middle 40% returns false.
        if (ev.x <= (width * 0.3f).toInt()) {
            onContentLoaded()
            return true
        } else if (ev.x >= (width * 0.7f).toInt()) {
            onContentUnloaded()
            return true
        }
        return false
    }
}
