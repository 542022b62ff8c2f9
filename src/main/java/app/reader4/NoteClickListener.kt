/*
 * Carries out a reader click action chosen by the integer kind set at construction. Kind 0
 * finishes with a preview, 1 opens the chapter notes screen, 2 reports the current chapter, 3
 * calls onReaderReady, 4 bookmarks the current position, and any other value calls
 * onReaderStarted. Kinds 1, 2 and 4 do nothing when the view model has no current chapter.
 */
package app.reader4

import android.view.View
import app.fragments.MediaChapterFragmentFactory
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.ui.content.data.Chapter

class NoteClickListener(
    val fragment: ReaderActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val reader = fragment
                reader.finishWithPreview()
            }
            1 -> {
                val reader = fragment
                val chapter: Chapter? = reader.viewModel.getCurrentChapter()
                if (chapter != null) {
                    val chapterId = chapter.id
                    val chapters = reader.viewModel.getChapters()
                    // 1-based position of the chapter in the loaded list
                    val chapterNumber = if (chapters != null) chapters.indexOfFirst { it.id == chapterId } + 1 else chapter.itemNumber
                    // If no loaded chapter has this id, indexOfFirst gives -1 and the number
                    // becomes 0. With a null list, the chapter's itemNumber is used instead. For
                    // example, a match at index 4 gives Chapter(5).
                    val chapterOut = ContentMetadataDto.Chapter(chapterNumber)
                    // With no bookmark loaded, the status falls back to 1.
                    val status = reader.viewModel.bookmarkDelegate.bookmark?.status ?: 1
                    val contentId = chapter.id
                    val uiState = reader.viewModel.uiState.value
                    // The position falls back to 1 when there is no UI state, and it is sent as
                    // text, so 12 becomes "12".
                    val uiState_ = uiState?.position ?: 1
                    val bookmark = BookmarkRequestDto.Bookmark(status, contentId, uiState_.toString())
                    val chapter_volume = chapter.volume
                    val chapter_number = chapter.number


                    // Kind 0 applies a returned bookmark and kind 1 tracks saved or deleted notes.
                    // Both listeners are set on the router before navigating, so results from the
                    // opened screen reach them.
                    val result    = NoteResultCallback(reader, 0)
                    val result_   = NoteResultCallback(reader, 1)

                    val eventBus  = reader.eventBusHolder
                    eventBus.router.setResultListener("notes_bookmark_result", result)
                    eventBus.router.setResultListener("notes_save_result", result_)

                    // The screen key is built from the media's slugUrl.
                    val tag =  "notes_${reader.viewModel.media.slugUrl}"
                    val media = reader.viewModel.media
                    // bookmarkId is -1 when there is no bookmark. With clearContainer false, the
                    // notes screen is added over the container's content rather than replacing it.
                    val request  = com.github.terrakok.cicerone.androidx.FragmentScreen(
                        tag,
                        fragmentCreator = MediaChapterFragmentFactory(
                            media = media,
                            bookmarkId = reader.viewModel.bookmarkDelegate.bookmark?.id ?: -1L,
                            numberFirst = chapter_volume,
                            numberSecond = chapter_number,
                            metadata = chapterOut,
                            bookmark = bookmark
                        ),
                        clearContainer = false,
                        )
                    eventBus.router.navigateTo(request)
                }
            }
            2 -> {
                val reader = fragment
                val chapter = reader.viewModel.getCurrentChapter()
                if (chapter != null) {
                    reader.reportChapter(chapter.id)
                }
            }
            3 -> {
                val reader = fragment
                reader.onReaderReady()
            }
            4 -> {
                val reader = fragment
                val chapter = reader.viewModel.getCurrentChapter()
                if (chapter != null) {
                    val viewModel = reader.viewModel
                    val position = reader.viewModel.uiState.value?.position
                    // This uses the same fallback position of 1 as the notes screen.
                    viewModel.addBookmark(chapter, position ?: 1, true, reader.bookmarkAlphaState)
                }
            }
            else -> {
                val reader = fragment
                reader.onReaderStarted()
            }
        }
    }
}
