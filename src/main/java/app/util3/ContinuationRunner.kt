package app.util3

import app.reader4.ReaderHost
import app.ui.binding.ItemReaderChapterStatusBinding
import app.ui.click.bindChapterStatus
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.ReaderItem

/** The pager reader's row of a chapter under moderation (the webtoon list binds the same row). */
object ContinuationRunner {
    @JvmStatic
    fun create(navigator: ReaderHost): AdapterDelegate<List<ReaderItem>> =
        adapterDelegateViewBinding<ChapterStatus, ReaderItem, ItemReaderChapterStatusBinding>(
            { inflater, parent -> ItemReaderChapterStatusBinding.inflate(inflater, parent, false) }
        ) {
            bindChapterStatus(navigator, null)
        }
}
