package ru.zenvavo.feature.core.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A screen built around one list, which its host can scroll (e.g. back to the top on a tab reselect).
 */
interface RecyclerViewOwner {
    val recyclerView: RecyclerView
}
