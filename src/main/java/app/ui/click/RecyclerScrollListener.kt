/*
 * Reacts to RecyclerView scrolls in one of three ways chosen by type. For a webtoon reader
 * fragment it shows or hides the reader bars. For a horizontal list row it fades the previous and
 * next arrows in or out. For an image viewer it keeps the pager and the page state in step with
 * the list. Only type 2 also handles scroll-state changes, clearing the viewer's ignoreListScroll
 * flag once scrolling stops, and any other type does nothing.
 */
package app.ui.click

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ListPanelBinding
import app.ui.binding.ReaderPagerBinding
import app.extensions.findCurrentPosition
import app.extensions.isAtBottom
import app.extensions.isAtTop
import app.filters.ExpandableSection
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/** Shared scroll listener; [type] selects the behaviour applied to [target]. */
class RecyclerScrollListener(
    val type: Int,
    val target: Any,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            0 -> {
                val state = target as WebtoonReaderFragment

                // At an edge the bars follow what is still reachable. For example, scrolling up
                // onto the top of a long list passes (true, false), because the list can no longer
                // scroll up but can still scroll down.
                if ((dy < 0 && recyclerView.isAtTop()) || (dy > 0 && recyclerView.isAtBottom())) {
                    state.readerActivity().setBarsVisible(
                        !recyclerView.canScrollVertically(-1),
                        !recyclerView.canScrollVertically(1)
                    )
                } else if (dy > 0 || state.readerActivity().isUiShown() && !state.readerActivity().isUiLocked()) {
                    state.readerActivity().setBarsVisible(false)
                    state.atTop = false
                }

                // The UI state is re-rendered on every scroll event, even when neither branch
                // above changed anything.
                state.renderUiState(state.readerViewModel().uiState.value)
            }
            1 -> {
                // Events with no horizontal movement are ignored.
                if (dx == 0) return

                val canTrailing = recyclerView.canScrollHorizontally(1)
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
                val shouldShowTrailing = canTrailing && (holder.item as ExpandableSection).arrowsEnabled
                val binding = holder.binding as ListPanelBinding
                // hasChanged is true when the next arrow is currently VISIBLE (0). A fade runs
                // only when this differs from the wanted state, so repeated scroll events do not
                // restart the transition.
                val hasChanged = binding.nextArrow.visibility == 0

                if (hasChanged != shouldShowTrailing) {
                    val transition = androidx.transition.Fade()
                    transition.duration = 160L
                    transition.addTarget(binding.nextArrow)
                    // beginDelayedTransition must be called before the visibility is changed, so
                    // that the change animates as a 160 ms fade limited to this arrow.
                    androidx.transition.TransitionManager.beginDelayedTransition(recyclerView.rootView as ViewGroup, transition)

                    binding.nextArrow.visibility = if (shouldShowTrailing) View.VISIBLE else View.GONE
                }

                // The same check is mirrored for the leading side, where canScrollHorizontally(-1)
                // means there is content to scroll back to.
                val canLeading = recyclerView.canScrollHorizontally(-1)
                val shouldShowLeading = canLeading && (holder.item as ExpandableSection).arrowsEnabled
                val hasChanged2 = binding.prevArrow.visibility == 0

                if (hasChanged2 != shouldShowLeading) {
                    val transition = androidx.transition.Fade()
                    transition.duration = 160L
                    transition.addTarget(binding.prevArrow)
                    androidx.transition.TransitionManager.beginDelayedTransition(recyclerView.rootView as ViewGroup, transition)

                    binding.prevArrow.visibility = if (shouldShowLeading) 0 else View.GONE
                }
            }
            2 -> {
                if (dx == 0) return
                val forced = target as ImageViewerActivity
                // Scroll events are skipped while the flag is set, and onScrollStateChanged clears
                // it when the list goes idle.
                if (forced.ignoreListScroll) return

                val currentPosition = findCurrentPosition(recyclerView)
                // A result of -1 means no current position was found, and an unchanged position
                // skips the update.
                if (currentPosition != -1 && forced.pageState.value != currentPosition) {
                    forced.pageState.value = currentPosition
                    val pager = (forced.binding as ReaderPagerBinding).viewPager
                    // The pager jumps without animation only while it is idle (scroll state 0), so
                    // a drag or settle already in progress is not interrupted.
                    if (pager.scrollState == 0) {
                        (forced.binding as ReaderPagerBinding).viewPager.setCurrentItem(
                            currentPosition,
                            false
                        )
                    }
                    forced.onPageChanged()
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            2 -> {
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    (target as ImageViewerActivity).ignoreListScroll = false
                }
            }
            else -> {}
        }
    }
}
