package app.screen

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/** A screen built around one list: the host scrolls it (and expands its app bar, if any) to the top. */
interface ListScreen {
    fun getRecyclerView(): RecyclerView

    fun getAppBarLayout(): AppBarLayout?
}
