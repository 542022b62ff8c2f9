package binders

import app.ui.binding.ReviewSectionBinding
import app.ui.list.ReviewSection
import app.ui.text.RichTextBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer
import ru.zenvavo.client.data.model.image.AttachmentData

/**
 * The row binders of the review screen's list by [kind]; 4 (the only one built) shows the review's
 * section: its title and its text, laid out from the editor document and the review's images as
 * the app's rich-text views do (FormattingView: text blocks, each with its builder's links and
 * spoilers, and images that open the image viewer), so [renderer] is not needed there.
 */
class BindLambda(private val kind: Int, private val renderer: HtmlRenderer) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            else -> holder.bind {
                val binding = holder.binding as ReviewSectionBinding
                val section = holder.item as ReviewSection
                binding.title.text = section.title
                val builder = RichTextBuilder(holder.context)
                // Laid out once the row is measured: the text's images are sized from its width
                binding.content.post {
                    builder.buildSpans(section.content, section.attachments as List<AttachmentData>?)
                        ?.let { binding.content.formatList(ArrayList(it), builder) }
                }
            }
        }
    }
}
