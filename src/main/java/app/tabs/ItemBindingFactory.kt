package app.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.CoverCardBinding
import app.ui.binding.DetailItemBinding

/**
 * The row binding of the entity grids: kind 28 is the person row with its subscribe button
 * (DetailItemBinding), any other kind (29) the person cover card.
 */
class ItemBindingFactory(private val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding = when (kind) {
        28 -> DetailItemBinding.inflate(layoutInflater, parent, false)
        else -> CoverCardBinding.inflate(layoutInflater, parent)
    }
}
