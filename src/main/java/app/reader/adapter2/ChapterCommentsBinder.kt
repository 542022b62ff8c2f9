package app.reader.adapter2

import app.reader4.ReaderActivity
import app.ui.binding.ItemReaderEndBinding
import app.ui.click.bindEndTexts
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.reader.adapter.EndTitle

/**
 * Holder set-up of the pager reader's end page of a chapter: "End of chapter N" and a button to
 * the next chapter (or back to the title when it is the last one), as the webtoon end row.
 */
class ChapterCommentsBinder(
    @Suppress("UNUSED_PARAMETER") pageDelegate: Any?,
    private val commentsCallback: ReaderActivity,
    @Suppress("UNUSED_PARAMETER") flowPreferences: Any?,
    @Suppress("UNUSED_PARAMETER") commentsManager: Any?,
    @Suppress("UNUSED_PARAMETER") authManager: Any?,
    @Suppress("UNUSED_PARAMETER") fragment: Any?,
    @Suppress("UNUSED_PARAMETER") listener: Any?,
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    @Suppress("UNUSED_PARAMETER") readerPreferences: Any?,
) : (AdapterDelegateViewBindingViewHolder<EndTitle, ItemReaderEndBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<EndTitle, ItemReaderEndBinding>) {
        holder.bind {
            val binding = holder.binding
            bindEndTexts(holder.item, binding.titleText, binding.messageText, binding.nextButton, commentsCallback)
        }
    }
}
