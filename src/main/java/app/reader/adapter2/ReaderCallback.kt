/*
 * Callback whose mode picks the job. Mode 0 takes a Boolean from the reader fragment and, when it
 * is false, attaches the stored guide overlay to the pager root. Any other mode takes a PageItem
 * and passes its original height, then its page, to a ReaderPageView's page layout.
 */
package app.reader.adapter2

import android.widget.FrameLayout
import app.ui.binding.PagerFrameBinding
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ui.reader.adapter.PageItem

class ReaderCallback(
    private val mode: Int,
    private val owner: Any
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val isReady = value as Boolean
                val owner = owner as ReaderPagerFragment
                if (!isReady && owner.hasBinding() && owner.isAdded) {
                    val overlay = owner.guideOverlay
                    if (overlay != null) {
                        val root = (owner.binding!! as PagerFrameBinding).root
                        // Full width and wrapped height; gravity 80 is Gravity.BOTTOM, so the hint
                        // sits at the bottom of the pager frame, as in ReaderOverlayAction's
                        // direct path.
                        val params = FrameLayout.LayoutParams(-1, -2)
                        params.gravity = 80
                        root.addView(overlay, params)
                        overlay.startAnimation(overlay.showAnimation)
                    }
                    // Cleared even when no overlay exists, so a false value used the pending
                    // callback once the fragment is bound and added.
                    owner.readerFragment.pendingDialog = null
                }
            }
            else -> {
                val item = value as PageItem
                val owner = owner as ReaderPageView
                val pageBinding = owner.binding
                (pageBinding.pageLayout as ReaderPageLayout).setOriginalHeight(item.originalHeight)
                val page = item.page
                (pageBinding.pageLayout as ReaderPageLayout).setPage(page)
            }
        }
    }
}
