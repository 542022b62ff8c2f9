package app.reader.adapter2

import app.ui.ItemReaderTitle
import app.ui.binding.ItemReaderTitleBinding
import app.ui.util.chapterTitle
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Holder set-up of the pager reader's chapter title row: the chapter's number and name, shown
 * before its first page.
 */
class JsonProviderDelegate(
    @Suppress("UNUSED_PARAMETER") isLocal: Boolean,
    @Suppress("UNUSED_PARAMETER") profile: Any?,
    @Suppress("UNUSED_PARAMETER") fragment: Any?,
    @Suppress("UNUSED_PARAMETER") listener: Any?,
    @Suppress("UNUSED_PARAMETER") navigator: Any?,
) : (AdapterDelegateViewBindingViewHolder<ItemReaderTitle, ItemReaderTitleBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ItemReaderTitle, ItemReaderTitleBinding>) {
        holder.bind {
            holder.binding.titleText.text = chapterTitle(holder.item)
        }
    }
}
