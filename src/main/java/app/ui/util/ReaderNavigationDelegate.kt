package app.ui.util

import app.reader4.ReaderHost
import app.ui.ItemReaderTitle
import app.ui.binding.ItemReaderTitleBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.reader.adapter.ReaderItem

/**
 * The row of the reader list that opens a chapter: its number and name, shown before the chapter's
 * first page.
 */
fun readerNavigationDelegate(@Suppress("UNUSED_PARAMETER") host: ReaderHost): AdapterDelegate<List<ReaderItem>> =
    adapterDelegateViewBinding<ItemReaderTitle, ReaderItem, ItemReaderTitleBinding>(
        { inflater, parent -> ItemReaderTitleBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.titleText.text = chapterTitle(item)
        }
    }

/** "Гл. N" followed by the chapter's name when it has one. */
fun chapterTitle(item: ItemReaderTitle): String {
    val chapter = item.chapter
    return if (chapter.name.isEmpty()) "Гл. ${chapter.number}" else "Гл. ${chapter.number} — ${chapter.name}"
}
