package ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ui.binding.HomeBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.home.model.ChapterDetailItem

/**
 * Kind 0 expects a HomeFragment and a HomeBinding. Other kinds expect two views: the first tracks
 * the end side, the second the start side.
 */
internal class ScrollStateListener(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val firstVisible = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val f = (((first as HomeFragment).adapterLazy.value) as AsyncListDifferDelegationAdapter<*>).items
                val o = f.getOrNull(firstVisible)
                val s = o as? ChapterDetailItem
                val c = second as HomeBinding
                // The scroll-to-top button is shown past position 1 of a ChapterDetailItem. Otherwise
                // it is hidden only while the button is visible.
                if (s != null && s.position > 1) {
                    c.button.show(true)
                } else if (c.button.visibility == View.VISIBLE) {
                    c.button.hide(true)
                }
            }
            else -> {
                // Show or hide the edge views depending on whether the list can scroll further
                if (dx != 0) {
                    // Scrolls with dx of 0 leave both views unchanged.
                    var z = true
                    var canScrollHorizontally = view.canScrollHorizontally(1)
                    val b = first as View
                    // A transition runs only when visibility disagrees with scrollability, so it
                    // runs once per change. 0 is VISIBLE and 8 is GONE.
                    if ((b.visibility == 0) != canScrollHorizontally) {
                        val transition: Transition = Fade()
                        transition.duration = 160L
                        transition.addTarget(b)
                        TransitionManager.beginDelayedTransition(view.rootView as ViewGroup, transition)
                        b.visibility = if (canScrollHorizontally) 0 else 8
                    }
                    // Direction -1 checks the start side. z records whether the second view is
                    // currently visible.
                    canScrollHorizontally = view.canScrollHorizontally(-1)
                    val c = second as View
                    if (c.visibility != 0) {
                        z = false
                    }
                    if (z != canScrollHorizontally) {
                        val transition: Transition = Fade()
                        transition.duration = 160L
                        transition.addTarget(c)
                        TransitionManager.beginDelayedTransition(view.rootView as ViewGroup, transition)
                        c.visibility = if (canScrollHorizontally) 0 else 8
                    }
                }
            }
        }
    }
}
