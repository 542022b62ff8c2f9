package app.ui.click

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

/** Shared scroll listener; [type] selects the behaviour applied to [target]. */
class RecyclerScrollListener(
    val type: Int,
    val target: Any,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            0 -> {
                val state = target as AuthorState

                // At an edge, bars show only where the list cannot scroll further; otherwise
                // scrolling down, or any scroll while the UI is shown and unlocked, hides them.
                if ((dy < 0 && recyclerView.isAtTop()) || (dy > 0 && recyclerView.isAtBottom())) {
                    state.readerActivity().setBarsVisible(
                        !recyclerView.canScrollVertically(-1),
                        !recyclerView.canScrollVertically(1)
                    )
                } else if (dy > 0 || state.readerActivity().isUiShown() && !state.readerActivity().isUiLocked()) {
                    state.readerActivity().setBarsVisible(false)
                    state.atTop = false
                }

                // The UI state is re-rendered after every scroll event.
                state.renderUiState(state.readerViewModel().uiState.d() as ReaderUIState?)
            }
            1 -> {
                // Vertical-only scroll events leave the arrows unchanged.
                if (dx == 0) return

                val canTrailing = recyclerView.canScrollHorizontally(1)
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
                val shouldShowTrailing = canTrailing && (holder.item as ExpandableSection).arrowsEnabled
                val binding = holder.binding as ListPanelBinding
                // Visibility 0 is View.VISIBLE, so this is whether the arrow shows now; the
                // transition runs only when that differs from the wanted state.
                val hasChanged = binding.nextArrow.visibility == 0

                if (hasChanged != shouldShowTrailing) {
                    val transition = F0.h()
                    transition.d = 160L
                    transition.c(binding.nextArrow)
                    androidx.transition.TransitionManager.beginDelayedTransition(recyclerView.rootView as ViewGroup, transition)

                    binding.nextArrow.visibility = if (shouldShowTrailing) View.VISIBLE else View.GONE
                }

                val canLeading = recyclerView.canScrollHorizontally(-1)
                val shouldShowLeading = canLeading && (holder.item as ExpandableSection).arrowsEnabled
                val hasChanged2 = binding.prevArrow.visibility == 0

                if (hasChanged2 != shouldShowLeading) {
                    val transition = F0.h()
                    transition.d = 160L
                    transition.c(binding.prevArrow)
                    androidx.transition.TransitionManager.beginDelayedTransition(recyclerView.rootView as ViewGroup, transition)

                    binding.prevArrow.visibility = if (shouldShowLeading) 0 else View.GONE
                }
            }
            2 -> {
                if (dx == 0) return
                val forced = target as ImageViewerActivity
                // Set while the pager drives the list; cleared once the list scroll goes idle.
                if (forced.ignoreListScroll) return

                val currentPosition = findCurrentPosition(recyclerView)
                // -1 means no position was found; the pager is moved only while idle (scroll state
                // 0) so it does not fight an active drag.
                if (currentPosition != -1 && forced.pageState().currentPosition != currentPosition) {
                    forced.pageState().currentPosition = currentPosition
                    val pager = (forced.binding as ReaderPagerBinding).viewPager
                    if (pager.scrollState == 0) {
                        (forced.binding as ReaderPagerBinding).viewPager.d(
                            currentPosition,
                            false
                        )
                    }
                    forced.onPageChanged()
                }
            }
            3 -> {
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()

                val handler = target as A_2
                val verticalRange = handler.s.computeVerticalScrollRange()
                val height = handler.r
                val minSize = handler.a
                // Each axis needs content larger than the view and a view at least minSize.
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
                        // E.g. height 1000, range 4000, offset 1000 gives l = (500 + 1000) * 1000
                        // / 4000 = 375 and k = min(1000, 250) = 250.
                        handler.l = (((h / 2.0f) + offsetY) * h / verticalRange).toInt()
                        handler.k = min(height, (height * height) / verticalRange)
                    }
                    if (handler.u) {
                        val w = width.toFloat()
                        handler.o = (((w / 2.0f) + offsetX) * w / horizontalRange).toInt()
                        handler.n = min(width, (width * width) / horizontalRange)
                    }
                    if (handler.v == 0 || handler.v == 1) {
                        handler.i(1)
                    }
                }
            }
            4 -> {
                // Jumps between the edge copies so the carousel loops
                val lm = recyclerView.layoutManager as LinearLayoutManager
                var count = (target as CarouselView).viewPager.adapter?.itemCount ?: 0
                val firstItem = lm.s1()
                val lastItem = lm.requireActivity()

                // E.g. with count 7, a first visible item of 5 while moving forward jumps to 2,
                // and a last visible item of 1 while moving back jumps to 4.
                if (firstItem == count - 2 && dx > 0) {
                    recyclerView.scrollToPosition(2)
                } else if (lastItem == 1 && dx < 0) {
                    count -= 3
                    recyclerView.scrollToPosition(count)
                }
            }
            5 -> {
                val ops = target as v0.b_2
                if (ops.g()) {
                    val origin = ops.j
                    if (origin == null) {
                        // A null origin or position is logged, not thrown, so a stray scroll event
                        // cannot crash.
                        Log.e("BandSelectionHelper", "onScrolled called while mOrigin null.")
                    } else if (ops.i == null) {
                        Log.e("BandSelectionHelper", "onScrolled called while mCurrentPosition null.")
                    } else {
                        // The origin moves opposite to the scroll so it stays attached to the same
                        // content.
                        origin.y -= dy
                        ops.h()
                    }
                }
            }
            else -> {
                val ops = target as v0.p_2
                if (ops.m) {
                    val origin = ops.j
                    origin.x += dx
                    origin.y += dy
                    ops.f()

                    // a() and e() run only when b() gives a new value for l.
                    val currentPosition = ops.l
                    ops.l = ops.b(ops.j)
                    if (ops.l != currentPosition) {
                        ops.a()
                        ops.e()
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            2 -> {
                // 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    (target as ImageViewerActivity).ignoreListScroll = false
                }
            }
            else -> {}
        }
    }
}
