package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProgressOverlayBinding

/** The favourites list's row binding of a page's loading row (ProgressOverlayBinding). */
object DelegateNewsBinding {
    fun inflate(parent: ViewGroup): ProgressOverlayBinding = ProgressOverlayBinding.inflate(LayoutInflater.from(parent.context), parent)
}
