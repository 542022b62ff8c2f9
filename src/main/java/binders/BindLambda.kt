package binders

import app.ui.binding.ReviewSectionBinding
import app.ui.list.ReviewSection
import app.ui.text.RichTextBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer

/**
 * The row binders of the review screen's list by [kind]; 4 (the only one built) shows the review's
 * section: its title and its text, built from the editor document; [renderer] handles the text's
 * links and spoilers.
 */
class BindLambda(private val kind: Int, private val renderer: HtmlRenderer) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            else -> holder.bind {
                val binding = holder.binding as ReviewSectionBinding
                val section = holder.item as ReviewSection
                binding.title.text = section.title
                binding.content.text = RichTextBuilder(holder.context).fromJson(section.content)
                renderer.textView = binding.content
            }
        }
    }
}
