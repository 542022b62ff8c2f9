package app.dispatch2

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.reader.ChapterListFragment
import app.reader.scrollToChapterJob
import app.ui.binding.ListFabBinding
import kotlinx.coroutines.launch

/**
 * Runs once before the reader's chapter list is first drawn: the list is scrolled to the current
 * chapter.
 */
class PreDrawRunnable(
    private val recyclerView: RecyclerView,
    private val fragment: ChapterListFragment,
    private val binding: ListFabBinding,
) : Runnable {

    override fun run() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            scrollToChapterJob(binding, fragment)
        }
    }
}
