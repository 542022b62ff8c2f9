package paging

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * A list screen whose app bar the host lifts with the list's scroll, and which may show a back
 * button in its toolbar.
 */
interface ScrollStateListener {
    fun getRecyclerView(): RecyclerView

    fun getAppBarLayout(): AppBarLayout?

    fun hasBackButton(): Boolean
}
