/*
 * Computes the current chapter's position on a background dispatcher, scrolls the list there, then
 * runs a ViewAction with that index before the next draw.
 */
package app.reader

import actions.ViewAction
import app.ui.binding.ListFabBinding
import androidx.core.view.OneShotPreDrawListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrollToChapterJob(viewBinding: ListFabBinding, viewModel: ChapterListFragment) {
    val chapterIndex = withContext(Dispatchers.Default) {
        CurrentChapterIndexCoroutine(viewModel).invoke()
    }
    val list = viewBinding.list
    list.scrollToPosition(chapterIndex)
    // Runs once, right before the list is next drawn
    OneShotPreDrawListener.add(list, ViewAction(chapterIndex, 3, list, viewBinding))
}
