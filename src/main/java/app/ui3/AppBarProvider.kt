package app.ui3

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * A screen whose app bar and list the host lifts and scrolls together.
 */
interface AppBarProvider {
    fun getAppBarLayout(): AppBarLayout?

    fun getRecyclerView(): RecyclerView
}
