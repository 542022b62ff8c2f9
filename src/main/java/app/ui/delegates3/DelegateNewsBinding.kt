package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ButtonBinding

/** The favourites list's row binding of the retry row (ButtonBinding). */
object DelegateNewsBinding {
    fun inflate(parent: ViewGroup): ButtonBinding = ButtonBinding.inflate(LayoutInflater.from(parent.context), parent)
}
