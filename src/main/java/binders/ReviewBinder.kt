package binders

import app.model.TextFormat
import app.ui.binding.FooterBinding
import app.ui.binding.InputBinding
import app.ui.delegates4.ExtendedCollectionItem
import app.ui.delegates4.ListState
import app.ui.text.RichTextBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import java.util.AbstractList

/**
 * Work posted to a row's view once it is laid out, by [kind]: 19 (app.ui.list.ReviewDelegateBinder
 * kind 3, the collection editor's header) fills the description input with the formatted text of
 * the holder's ListState; 20 (ReviewDelegateBinder's collection branch, the collection screen's
 * header, which passes the formatter first and the row's binding third) lays out the collection's
 * text in the row.
 */
class ReviewBinder(
    private val binding: Any,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val formatting: Any,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            20 -> {
                val collection = (holder.item as ExtendedCollectionItem).collection
                (binding as RichTextBuilder).buildSpans(JSONObject(collection.summary!!), collection.persons as List<AttachmentData>?)?.let {
                    (formatting as FooterBinding).descriptionView.formatList(ArrayList(it), binding)
                }
            }
            else -> (binding as InputBinding).textInput.setFormats((holder.item as ListState).items as AbstractList<TextFormat>, formatting as RichTextBuilder)
        }
    }
}
