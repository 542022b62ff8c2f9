package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ConstraintCardBinding

/** The favourites list's row binding of a favourite publisher card (ConstraintCardBinding). */
object DelegateItemSearchBinding {
    fun inflate(parent: ViewGroup): ConstraintCardBinding = ConstraintCardBinding.inflate(LayoutInflater.from(parent.context), parent)
}
