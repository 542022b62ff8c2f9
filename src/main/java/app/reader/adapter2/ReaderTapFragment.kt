/*
 * A pager fragment that lays out its pager right to left and turns taps in the outer 30 percent on
 * each side into actions. Before calling onContentUnloaded or onContentLoaded, it first tries to
 * pan a wide page image.
 */
package app.reader.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PagerFrameBinding

class ReaderTapFragment : ReaderPagerFragment() {
    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        super.onBindView(inflater, container, savedInstanceState)
        (binding as PagerFrameBinding).pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    override fun onEdgeTouch(
        ev: MotionEvent,
        width: Int,
    ): Boolean {
        // Example: with a width of 1000, x up to 300 is the left zone and x from 700 is the right
        // zone. Taps in between return false.
        if (ev.x <= (width * 0.3f).toInt()) {
            // Левый край — сначала прокручиваем широкое изображение, если есть куда
            if (pageLimit == 1) {
                // Because the pager runs right to left, a left tap pans with scrollPageRight. A
                // null layout or a page that isn't a PageImageView counts as no scroll.
                val didScroll = (getCurrentPageLayout()?.pageView as? PageImageView)?.scrollPageRight() ?: false
                if (didScroll) return true
            }
            onContentUnloaded()
            return true
        } else if (ev.x >= (width * 0.7f).toInt()) {
            // Правый край — сначала прокручиваем широкое изображение, если есть куда
            if (pageLimit == 1) {
                val didScroll = (getCurrentPageLayout()?.pageView as? PageImageView)?.scrollPageLeft() ?: false
                if (didScroll) return true
            }
            onContentLoaded()
            return true
        }
        return false
    }
}
