package app.views

import android.view.View
import android.view.ViewGroup

/** The first child of this group (a ViewPager2's inner RecyclerView), or null when it has none. */
fun ViewGroup.getFirstChild(): View? = getChildAt(0)
