package app.notes

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import ui.base.BaseViewModel
import app.blockitem.BlockItem
import app.blockitem.SpacerBlockItem
import app.blockitem.UiInfoBlockItem
import app.media.continuation.BookmarkRepositoryFacade
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import note.ChapterHeaderState
import note.NoteItem
import app.json.load.NotesRemoteSource
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import ru.zenvavo.feature.media.data.Media
import app.repository3.RepositoryHolder

class NotesViewModel(
    savedStateHandle: SavedStateHandle,
    val bookmarksRepository: BookmarkRepositoryFacade,
    val repository: NotesRemoteSource,
    val getContentNotesUseCase: RepositoryHolder,
) : BaseViewModel(), NotesActions {

    val media: Media = savedStateHandle.get<Media>("media")!!
    val numberFirst: String = savedStateHandle.get<String>("numberFirst")!!
    val numberSecond: String = savedStateHandle.get<String>("numberSecond")!!
    val metadata: ContentMetadataDto? = savedStateHandle.get<ContentMetadataDto>("metadata")
    val bookmark: BookmarkRequestDto.Bookmark = savedStateHandle.get<BookmarkRequestDto.Bookmark>("bookmark_dto")!!

    // -1 means the media has no bookmark yet
    var bookmarkId: Long = savedStateHandle.get<Long>("bookmarkId") ?: -1L
    val notesState = MutableStateFlow(savedStateHandle.get<Notes>("notes"))
    /**
     * Holds only a spacer until notes or the blank form are shown.
     */
    val itemsState = MutableStateFlow<List<BlockItem>>(listOf(SpacerBlockItem.INSTANCE))
    val loadingState = MutableLiveData(false)
    /** The running save (NotesClickListener keeps it here). */
    var saveJob: kotlinx.coroutines.Job? = null
    val bookmarkIdState = MutableStateFlow<Long?>(-1L)

    var nextNumber = 1

    /** The names the notes jobs and the editor use: the screen's event channel, the shown bookmark id, the notes source. */
    val events get() = stateStore
    val noteIdState get() = bookmarkIdState
    val notesRepository get() = repository
    val notes get() = notesState

    /** The save's busy flag (the editor's save job runs with it on). */
    val saveState get() = loadingState

    /** The screen's events (toasts, saved/deleted notes), as the notes screens collect them. */
    fun flow() = stateFlow()

    /**
     * Notes passed in are shown directly. Without a bookmark a blank form is shown. Otherwise the
     * notes are fetched.
     */
    init {
        val notes = notesState.value
        if (notes != null) applyNotes(notes)
        else if (bookmarkId == -1L) showNewNoteItems()
        else job = launchWithLoading(Dispatchers.Default) { loadNotes() }
    }

    fun showNewNoteItems() {
        itemsState.value = buildList {
            // This uses the constructor bookmarkId, not bookmarkIdState.
            if (bookmarkId == -1L) add(UiInfoBlockItem())
            // The position comes from nextNumber, which is then incremented.
            add(NoteItem((nextNumber++).toString(), null, false))
            add(ChapterHeaderState)
        }
    }

    fun applyNotes(notes: Notes) {
        bookmarkIdState.value = notes.id
        val items = notes.notes
        // Numbering continues after the highest numeric position, and non-numeric ones count as 0.
        // Positions "1", "3", "x" give 4. maxOf throws if notes.notes is empty.
        nextNumber = items.maxOf { it.position.toIntOrNull() ?: 0 } + 1
        val list = items.mapTo(ArrayList<BlockItem>(items.size)) { NoteItem(it.position, it.text, deleteButton = true) }
        // ChapterHeaderState is always the last item.
        list.add(ChapterHeaderState)
        itemsState.value = list
    }

    /**
     * The add button: an empty note row goes in before the last row (the add button's own), numbered
     * with the next position; every note row can then be removed.
     */
    fun addNote() {
        itemsState.update { items ->
            val list = items.mapTo(ArrayList<BlockItem>(items.size + 1)) {
                if (it is NoteItem && !it.deleteButton) NoteItem(it.position, it.text, true) else it
            }
            list.add(list.lastIndex, NoteItem((nextNumber++).toString(), null, true))
            list
        }
    }

    /**
     * A row's delete button: removes the note row at [position] and numbers on after the highest
     * position left. The last note row stays (a saved note is deleted as a whole from the toolbar);
     * when one row is left on a note not saved yet, its delete button goes.
     */
    fun removeNoteAt(position: Int) {
        itemsState.update { items ->
            if (items.count { it is NoteItem } <= 1 || position !in items.indices || items[position] !is NoteItem) {
                return@update items
            }
            val list = items.toMutableList()
            list.removeAt(position)
            nextNumber = list.maxOf { (it as? NoteItem)?.position?.toIntOrNull() ?: 0 } + 1
            if (list.count { it is NoteItem } == 1 && bookmarkIdState.value == -1L) {
                val index = list.indexOfFirst { it is NoteItem }
                val note = list[index] as NoteItem
                list[index] = NoteItem(note.position, note.text, false)
            }
            list
        }
    }
}
