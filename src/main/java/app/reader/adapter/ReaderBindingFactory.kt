package app.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding

/**
 * The row bindings of the comment lists (ReaderDelegationAdapter's comment-list constructor and the
 * review screen's list) by [kind]: 6 the divider row with its button (FlexboxTextBinding, bound by
 * ListItemInitializer 0), 7 the header text row (TextViewBinding, ListItemInitializer 1), 8 the
 * loading row (ProgressOverlayBinding, PlainItemInitializer 5), 4 the label row (TextViewBinding,
 * PlainItemInitializer 4).
 */
class ReaderBindingFactory(private val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding = when (kind) {
        6 -> FlexboxTextBinding.inflate(inflater, parent)
        8 -> ProgressOverlayBinding.inflate(inflater, parent)
        else -> TextViewBinding.inflate(inflater, parent)
    }
}
