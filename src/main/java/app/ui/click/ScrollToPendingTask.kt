package app.ui.click

import androidx.recyclerview.widget.RecyclerView
import app.reader3.BookReaderFragment

/**
 * Runs once before a reader list is drawn after its first filled layout: the list goes to the
 * place the reader state holds. Kind 0 (the webtoon list, fragment = WebtoonReaderFragment): the
 * page of the state's chapter; kind 12 (the book reader, fragment = BookReaderFragment): the
 * state's item.
 */
class ScrollToPendingTask(
    private val recyclerView: RecyclerView,
    private val layoutManager: RecyclerView.LayoutManager,
    private val fragment: Any?,
    private val binding: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val webtoon = fragment as WebtoonReaderFragment
                val state = webtoon.viewModel.uiState.value ?: return
                val chapterId = state.chapter?.id ?: return
                if (state.position != 0) {
                    webtoon.bindChapter(state.position, chapterId)
                }
            }
            12 -> {
                val reader = fragment as BookReaderFragment
                val state = reader.viewModel.uiState.value ?: return
                if (state.position > 0) {
                    reader.scrollToItem(state.position)
                }
            }
        }
    }
}
