package app.ui.delegates3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CoverCardBinding

/** The favourites list's row binding of a favourite person or character card (CoverCardBinding). */
object DelegateCharacterBinding {
    fun inflate(parent: ViewGroup): CoverCardBinding = CoverCardBinding.inflate(LayoutInflater.from(parent.context), parent)
}
