package app.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ChipGroupBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding

/**
 * Row bindings of the content-filter list (LambdaDispatcher kind 8): [kind] 20 a filter group (its
 * title over the chips of the sources it is hidden on), 21 and 22 the text rows, else (19) the
 * loading row.
 */
class BindingFactory(val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding = when (kind) {
        20 -> ChipGroupBinding.inflate(layoutInflater, parent)
        21 -> TextViewBinding.inflate(layoutInflater, parent)
        22 -> TextViewBinding.inflate(layoutInflater, parent)
        else -> ProgressOverlayBinding.inflate(layoutInflater, parent)
    }
}
