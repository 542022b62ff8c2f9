package app.review

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ReviewItemBinding

/** Scrolls the review's list so row [position] sits [offset] pixels below the list's top. */
class ScrollToItemRunnable(
    private val position: Int,
    private val offset: Int,
    private val binding: ReviewItemBinding
) : Runnable {
    override fun run() {
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }
}
