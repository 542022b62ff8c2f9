/*
 * Click handlers for rows of the notes bookmark screen. Each reads its holder's item and works
 * through the fragment's notesViewModel. The first opens a reader at the position taken from a
 * note. The second toggles a content group's expansion and rebuilds the list. The third opens the
 * note editor sheet with arguments built from the bookmark.
 */
package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.os.Bundle
import android.view.View
import app.util6.CommonUtils
import app.dependency.core.ChildNoteItem
import app.dependency.core.ContentNoteItem
import reader2.ReaderIntentBuilder
import app.notes.NoteEditorFragment
import app.bookmarks.notes.NotesBookmarkFragment
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import api.ContentType
import api.SourceResolver

class ItemActionListener(private val viewBinding: AdapterDelegateViewBindingViewHolder<*, *>, private val fragment: NotesBookmarkFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val content = (viewBinding.item as ChildNoteItem).noteId
        // The note id is parsed as an integer and later stored as chapter progress; a non-numeric
        // id throws NumberFormatException before anything opens.
        val chapterPosition = Integer.parseInt((viewBinding.item as ChildNoteItem).note.id)
        val bookNotes = fragment.notesViewModel.findNotes(content)
        // When the notes or their content are missing, the click ends here, with no navigation and
        // without the call at the end.
        if (bookNotes == null) return
        val content2: Content = bookNotes.content ?: return
        // Only Chapter content carries the parsed position into the reader; other content opens
        // without it.
        if (content2 is Chapter) {
            content2.progress = chapterPosition
        }
        val navigator = CommonUtils.getActivityHost(fragment)
        // Without an activity host no reader opens, but the final call still runs.
        if (navigator != null) {
            val context = fragment.requireContext()
            val media = fragment.notesViewModel.bookmarkMedia.media
            val intentBuilder =
                when (SourceResolver.getContentType(media.sourceId)) {
                    ContentType.BOOK -> ReaderIntentBuilder(
                        context,
                        media,
                        BookReaderActivity::class.java
                    )
                    else ->
                        ReaderIntentBuilder(context, media, MangaReaderActivity::class.java)
                }
            intentBuilder.putChapter(content2)
            navigator.open(intentBuilder)
        }
        fragment.C1(false, false)
    }
}

class ItemActionListener2(private val viewBinding: AdapterDelegateViewBindingViewHolder<*, *>, private val fragment: NotesBookmarkFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val content = (viewBinding.item as ContentNoteItem).contentId
        val isExpand = (viewBinding.item as ContentNoteItem).expanded
        val viewModel = fragment.notesViewModel
        val expandedContent = viewModel.expandedFolderIds
        // A collapsed item is added to the expanded set and an expanded one removed, so each click
        // flips its state.
        if (!isExpand) {
            expandedContent.add(content)
        } else {
            expandedContent.remove(content)
        }
        // The screen changes only through this rebuild: items are regenerated from the current
        // folderState and pushed to contentState. A folderState value that is not a List throws on
        // the cast.
        val items = viewModel.bookmarkScreen.toItemList(viewModel.bookmarkScreen.folderState.value as List<*>)
        viewModel.contentState.setItems(items)
    }
}

class ItemActionListener3(private val viewBinding: AdapterDelegateViewBindingViewHolder<*, *>, private val fragment: NotesBookmarkFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val content = (viewBinding.item as ContentNoteItem).contentId
        val bookNotes = fragment.notesViewModel.findNotes(content)
        val content2: Content? = bookNotes?.content
        // Without notes or content the click does nothing.
        if (content2 != null) {
            val bookmarkMedia = fragment.notesViewModel.bookmarkMedia
            val book = bookmarkMedia.media
            // The sheet receives the media, the bookmark id, the notes, and a Bookmark request
            // built from the bookmark status and this content's id, with null as its third
            // argument. The content's slug and cover URL go under numberFirst and numberSecond.
            val bundle = Bundle().apply {
                putParcelable("media", book)
                putLong("bookmarkId", bookmarkMedia.id)
                putParcelable("notes", bookNotes)
                putParcelable(
                    "bookmark_dto",
                    BookmarkRequestDto.Bookmark(
                        bookmarkMedia.status,
                        content2.id,
                        null
                    )
                )
                putString("numberFirst", content2.slug)
                putString("numberSecond", content2.coverUrl)
            }
            // The sheet is shown in the parent fragment manager under the tag NotesSheet.
            NoteEditorFragment().apply {
                arguments = bundle
            }.show(fragment.parentFragmentManager, "NotesSheet")
        }
    }
}
