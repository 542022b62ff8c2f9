package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bookmarks.adapter.BindingInflater
import app.ui.binding.ButtonLabelBinding

/** The favourites list's row binding of the message row (ButtonLabelBinding: a label and a button). */
object ViewItemListBinding {
    fun inflate(parent: ViewGroup): ButtonLabelBinding =
        BindingInflater(24)(LayoutInflater.from(parent.context), parent) as ButtonLabelBinding
}
