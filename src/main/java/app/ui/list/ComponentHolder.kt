package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/** A list screen as seen by its host: its list and, if it has one, its app bar. */
interface ComponentHolder {
    val recyclerView: RecyclerView

    fun getAppBarLayout(): AppBarLayout?
}
