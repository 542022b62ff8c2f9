/*
 * Holds four scroll-callback bodies that use the names recyclerView, target, dx and dy, each
 * casting target to one fixed type before acting on it. Kind 3 derives sizes and positions from
 * the list's scroll offsets and ranges. Kind 4 moves the list by item position. Kinds 5 and else
 * shift a stored origin point by the scroll delta, then call back into the target.
 */
package app.ui.click

// Library-internal copies: the `when` branches of RecyclerScrollListener whose kind no app code constructs
// (library-internal copies (Material carousel, androidx internals) and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import androidx.recyclerview.widget.A_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ListPanelBinding
import app.ui.binding.ReaderPagerBinding
import app.extensions.findCurrentPosition
import app.extensions.isAtBottom
import app.extensions.isAtTop
import app.filters.ExpandableSection
import app.ui.carousel.CarouselView
import kotlin.math.min
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.reader.ReaderUIState

object RecyclerScrollListenerLibraryCopies {
    fun recyclerScrollListenerKind3() {
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()

                val handler = target as A_2
                val verticalRange = handler.s.computeVerticalScrollRange()
                val height = handler.r
                val minSize = handler.a
                // Example: a vertical range of 1000, height 400 and a of 50 gives t = true (600 >
                // 0 and 400 >= 50). If t and u both end up false, the else branch below is
                // skipped.
                handler.t = verticalRange - height > 0 && height >= minSize
                val horizontalRange = handler.s.computeHorizontalScrollRange()
                val width = handler.q
                handler.u = horizontalRange - width > 0 && width >= minSize

                if (!handler.t && !handler.u) {
                    if (handler.v != 0) {
                        handler.i(0)
                    }
                } else {
                    if (handler.t) {
                        val h = height.toFloat()
                        // With height 400, offsetY 300 and range 1000: (200 + 300) * 400 / 1000 =
                        // 200. Range exceeds height here, so the divisor is above zero whenever
                        // height is not negative.
                        handler.l = (((h / 2.0f) + offsetY) * h / verticalRange).toInt()
                        // Example: min(400, 160000 / 1000) = 160. The min caps the result at the
                        // full height.
                        handler.k = min(height, (height * height) / verticalRange)
                    }
                    if (handler.u) {
                        val w = width.toFloat()
                        handler.o = (((w / 2.0f) + offsetX) * w / horizontalRange).toInt()
                        handler.n = min(width, (width * width) / horizontalRange)
                    }
                    // i(1) runs only while v is 0 or 1; any other v is left unchanged.
                    if (handler.v == 0 || handler.v == 1) {
                        handler.i(1)
                    }
                }
    }

    fun recyclerScrollListenerKind4() {
                // Jumps between the edge copies so the carousel loops
                val lm = recyclerView.layoutManager as LinearLayoutManager
                var count = (target as CarouselView).viewPager.adapter?.itemCount ?: 0
                val firstItem = lm.s1()
                val lastItem = lm.requireActivity()

                // With 10 items: a first item of 8 while dx > 0 moves to position 2, and a last
                // item of 1 while dx < 0 moves to 10 - 3 = 7.
                if (firstItem == count - 2 && dx > 0) {
                    recyclerView.scrollToPosition(2)
                } else if (lastItem == 1 && dx < 0) {
                    count -= 3
                    recyclerView.scrollToPosition(count)
                }
    }

    fun recyclerScrollListenerKind5() {
                val ops = target as v0.b_2
                // If either origin or i is null, a message is logged and neither origin nor h() is
                // touched.
                if (ops.g()) {
                    val origin = ops.j
                    if (origin == null) {
                        Log.e("BandSelectionHelper", "onScrolled called while mOrigin null.")
                    } else if (ops.i == null) {
                        Log.e("BandSelectionHelper", "onScrolled called while mCurrentPosition null.")
                    } else {
                        origin.y -= dy
                        ops.h()
                    }
                }
    }

    // The else branch (no app code constructs another kind):
    fun recyclerScrollListenerKindElse() {
                val ops = target as v0.p_2
                if (ops.m) {
                    val origin = ops.j
                    // The origin moves by the full delta before f() runs.
                    origin.x += dx
                    origin.y += dy
                    ops.f()

                    // The old l is kept so that a() and e() run only when b(j) gives a different
                    // value.
                    val currentPosition = ops.l
                    ops.l = ops.b(ops.j)
                    if (ops.l != currentPosition) {
                        ops.a()
                        ops.e()
                    }
                }
    }
}
