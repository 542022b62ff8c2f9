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
}
