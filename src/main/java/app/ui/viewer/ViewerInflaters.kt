package app.ui.viewer

import android.view.LayoutInflater
import android.view.ViewGroup

/** The layout inflaters of the image viewer's two row types: the parent's context. */
object ViewerInflaters {
    /** The inflater of the thumbnail rows. */
    @JvmField
    val ITEM_0: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    /** The inflater of the full image pages. */
    @JvmField
    val ITEM_1: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
}
