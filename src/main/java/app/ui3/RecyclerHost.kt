package app.ui3

import androidx.recyclerview.widget.RecyclerView

/**
 * A screen built around one list.
 */
interface RecyclerHost {
    fun getRecyclerView(): RecyclerView
}
