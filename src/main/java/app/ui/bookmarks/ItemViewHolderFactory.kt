package app.ui.bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup

/** Layout-inflater providers of the bookmark list delegates: each inflates with the parent's context. */
object ItemViewHolderFactory {
    @JvmField
    val typeFactory1: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val typeFactory2: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
}
