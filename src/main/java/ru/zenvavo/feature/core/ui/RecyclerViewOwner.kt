package ru.zenvavo.feature.core.ui

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * A screen built around one list, which its host can scroll (e.g. back to the top on a tab reselect).
 */
interface RecyclerViewOwner {
    val recyclerView: RecyclerView

    /** The app bar the host expands along with the list, if the screen has one. */
    fun getAppBar(): AppBarLayout? = null
}
