package app.reader.adapter2

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.util.findFirstVisiblePosition
import app.dispatch.HintAnimationListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.binding.PagerFrameBinding
import app.ui.binding.ReaderListBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ui.reader.adapter.LoadingItem
import ui.reader.adapter.PageItem
import ui.reader.adapter.PageWrapper
import widget.paging.EndlessScrollListener

/**
 * The layout manager must be a LinearLayoutManager, otherwise the constructor cast throws.
 */
class ReaderScrollListener(
    private val binding: AsyncListDifferDelegationAdapter<*>,
    private val itemsHolder: ReaderPagerFragment,
    private val fragment: AdapterDelegateViewBindingViewHolder<*, *>,
    layoutManager: RecyclerView.LayoutManager?
) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

    private var hintShown = false

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        // This flag is cleared by ReaderOverlayAction mode 2 after the hint has faded out.
        val hintVisible = itemsHolder.viewModel.isInitialized
        if (hintVisible) {
            val layoutManager = (fragment.binding as ReaderListBinding).recyclerView.layoutManager as LinearLayoutManager
            // The hint fades once the last visible item is anything other than a PageItem.
            if (binding.items.getOrNull(layoutManager.findLastVisibleItemPosition()) !is PageItem) {
                val overlay = itemsHolder.guideOverlay
                if (overlay != null) {
                    val root = (itemsHolder.binding!! as PagerFrameBinding).root
                    val hideAction = ReaderOverlayAction(itemsHolder, 2)
                    // A running show animation is cleared first, so the check below starts the
                    // fade even partway through the fade-in.
                    if (overlay.animation == overlay.showAnimation) {
                        overlay.clearAnimation()
                    }
                    // fade the hint out unless a fade is already running
                    if (overlay.animation == null || overlay.animation.hasEnded()) {
                        val animation: Animation = AlphaAnimation(overlay.alpha, 0.0f)
                        animation.interpolator = FastOutSlowInInterpolator()
                        animation.duration = 300L
                        // When the fade ends, the listener gets the root and hideAction, which
                        // clears isInitialized.
                        animation.setAnimationListener(HintAnimationListener(overlay, root, hideAction))
                        overlay.startAnimation(animation)
                    }
                }
            }
        }

        // Nothing below runs when the visible position holds no item.
        val item = binding.items.getOrNull(
            (fragment.binding as ReaderListBinding).recyclerView.findFirstVisiblePosition(),
        ) ?: return

        val isPage = item is PageItem
        var shown = true
        // A non-page item with the flag clear always hides the bars and sets the flag. Otherwise the
        // bars are hidden only when scrolling down (dy > 0) and the flag is cleared.
        if (!isPage && !hintShown) {
            itemsHolder.updateBottomBar(true)
            itemsHolder.hideReaderBars()
        } else {
            if (dy > 0) {
                itemsHolder.hideReaderBars()
            }
            itemsHolder.updateBottomBar(!isPage)
            shown = false
        }
        hintShown = shown
    }

    override fun onLoadMore(direction: Int, totalItemCount: Int) {
        // Only forward loads with more than one item count. When the last item is a
        // LoadingItem (a thread's rows end with it), the comments of this holder's page are asked for.
        if (direction == 1 && totalItemCount > 1) {
            if (binding.items.getOrNull(totalItemCount - 1) is LoadingItem) {
                val page = (fragment.item as PageWrapper).root.page
                val position = fragment.absoluteAdapterPosition
                itemsHolder.viewModel.bookmarkSync.loadChapterComments(position, page.slug, page.id, page.chapterId, false)
            }
        }
    }
}
