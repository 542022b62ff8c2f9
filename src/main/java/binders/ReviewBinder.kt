package binders

import app.model.TextFormat
import app.ui.binding.InputBinding
import app.ui.delegates4.ListState
import app.ui.text.RichTextBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import java.util.AbstractList

/**
 * Work posted to a row's view once it is laid out, by [kind]: 19 (app.ui.list.ReviewDelegateBinder
 * kind 3, the collection editor's header) fills the description input with the formatted text of
 * the holder's ListState.
 */
class ReviewBinder(
    private val binding: Any,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val formatting: RichTextBuilder,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            else -> (binding as InputBinding).textInput.setFormats((holder.item as ListState).items as AbstractList<TextFormat>, formatting)
        }
    }
}
