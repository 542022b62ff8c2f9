package ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q0_2
import app.ui.binding.CoverState
import app.ui.delegates2.DelegatingAdapter
import ui.home.model.ChapterDetailItem

/**
 * Kind 0 expects a HomeFragment and a CoverState. Other kinds expect two views: the first tracks
 * the end side, the second the start side.
 */
internal class ScrollStateListener(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : q0_2() {
    override fun b(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val firstVisible = (view.layoutManager as LinearLayoutManager).s1()
                val f = (((first as HomeFragment).adapterLazy.value) as DelegatingAdapter).k.f
                val o = x6.i_2.B0(firstVisible, f)
                val s = o as? ChapterDetailItem
                val c = second as CoverState
                // scrollTopButton.f(true) runs past position 1 of a ChapterDetailItem. Otherwise
                // d(true) runs only while the button is visible.
                if (s != null && s.position > 1) {
                    c.scrollTopButton.f(true)
                } else if (c.scrollTopButton.visibility == 0) {
                    c.scrollTopButton.d(true)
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
                        val transition: F0.r_2 = F0.h()
                        transition.d = 160L
                        transition.c(b)
                        F0.v_2.a(view.rootView as ViewGroup, transition)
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
                        val transition: F0.r_2 = F0.h()
                        transition.d = 160L
                        transition.c(c)
                        F0.v_2.a(view.rootView as ViewGroup, transition)
                        c.visibility = if (canScrollHorizontally) 0 else 8
                    }
                }
            }
        }
    }
}
