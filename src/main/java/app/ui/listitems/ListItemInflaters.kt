package app.ui.listitems

import android.view.LayoutInflater
import android.view.ViewGroup

/** The layout inflaters of the comment list's row types: the parent's context. */
object ListItemInflaters {
    @JvmField
    val ITEM_0: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val ITEM_1: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val ITEM_4: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val ITEM_7: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    /** The header rows' inflater (the review screen's name for ITEM_4). */
    @JvmField
    val HEADER: (ViewGroup) -> LayoutInflater = ITEM_4

    /** The footer rows' inflater (the review screen's name for ITEM_7). */
    @JvmField
    val FOOTER: (ViewGroup) -> LayoutInflater = ITEM_7
}
