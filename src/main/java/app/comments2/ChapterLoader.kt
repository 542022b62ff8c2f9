/*
 * Fetches reading progress for the view model's media. When it has a progress value, it is
 * submitted, and the matching loaded chapter becomes the current item's lastChapter; failures are
 * only printed.
 */
package app.comments2

import kotlinx.coroutines.CoroutineScope

class ChapterLoader(
    private val viewModel: ContentViewModel
) {

    suspend fun load(scope: CoroutineScope) {
        val result = runCatching {
            viewModel.repository5.getProgress(viewModel.media)
        }

        result.onSuccess { pro ->
            if (pro?.progress != null) {
                viewModel.readProgress.submit(pro)
                val chapters = viewModel.chapters.value
                if (chapters != null) {
                    // With no loaded chapter matching chapterId, lastChapter is set to null.
                    val chapter = chapters.firstOrNull { it.id == pro.chapterId }
                    viewModel.currentItem.value?.lastChapter = chapter
                }
            }
        }

        result.onFailure { error ->
            error.printStackTrace()
        }
    }
}
