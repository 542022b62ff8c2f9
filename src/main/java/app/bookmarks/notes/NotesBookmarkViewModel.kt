/*
 * Holds the notes sheet's state: the bookmark read from saved state, the note groups loaded
 * through BaseListViewModel's stateHolder, and the flat row list the fragment collects. At init it
 * subscribes NotesFlowAction to stateHolder.bookmarks in viewModelScope and then starts a load.
 * load fetches by content id, bookmark id, source id and the media model with "_bookmark"
 * appended. addPlaceholders and mapItems supply the rows, and expandedIds decides which groups
 * also show their child notes.
 */
package app.bookmarks.notes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.launcher.notes.domain.model.Notes

import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import ui.base.BaseListViewModel
import app.dependency.core.ChildNoteItem
import app.dependency.core.ContentNoteItem
import app.dependency.core.NullDelegate

class NotesBookmarkViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: BookmarkRepositoryFacade,
    val ownFoldersRepository: FolderCache
) : BaseListViewModel<Notes, Any>() {
    /**
     * The `!!` throws when "model" is absent. The fragment reassigns this after deletions, so
     * later loads and placeholders use the new count.
     */
    var bookmarkMedia: BookmarkMedia = savedStateHandle.get<BookmarkMedia>("model")!!

    /**
     * Starts empty and changes only through setItems, which the row click listeners call after
     * rebuilding the rows.
     */
    val items = MutableStateFlow<List<Any>>(emptyList())

    // Ids of the notes groups whose notes are shown
    val expandedIds = HashSet<Long>()

    init {
        // Collection lives in viewModelScope and ends when the view model is cleared.
        stateHolder.bookmarks.onEach(NotesFlowAction(this, null)).launchIn(viewModelScope)
        stateHolder.load(false)
    }

    /**
     * Returns the repository's result unchanged. For a media model "x", the last key is
     * "x_bookmark".
     */
    override suspend fun load(contentId: Int): Any? {
        val m = this.bookmarkMedia
        return repository.getBookmarkCount(
            contentId,
            m.id,
            m.media.sourceId,
            "${m.media.model}_bookmark"
        )
    }

    override fun addPlaceholders(target: MutableList<Any>) {
        // One NullDelegate per stored note; a count of 0 or less adds none.
        repeat(bookmarkMedia.notes) {
            target.add(NullDelegate.INSTANCE)
        }
    }

    override fun mapItems(data: List<*>): ArrayList<Any> {
        val result = ArrayList<Any>()

        @Suppress("UNCHECKED_CAST")
        for (notes in data as List<Notes>) {
            // Groups with null content are skipped along with their children.
            val content = notes.content ?: continue

            val isExpanded = expandedIds.contains(notes.id)
            // For example, group 7 with 2 notes gives one content row when collapsed, and that row
            // plus 2 child rows when its id is in expandedIds.
            val notesCount = notes.notes.size
            result.add(
                ContentNoteItem(
                    notes.id,
                    content,
                    notesCount,
                    isExpanded
                )
            )
            if (isExpanded) {
                for (child in notes.notes) {
                    result.add(ChildNoteItem(notes.id, child))
                }
            }
        }

        return result
    }

    fun findNotes(l: Long): Notes? {
        // Returns null when nothing is loaded or no id matches; with duplicate ids, the first
        // match wins.
        return stateHolder.notesFlow.value?.firstOrNull { it.id == l }
    }

    /*
     * The names the rows' click listeners use (app/ui/bookmarks/ItemActionListener2 rebuilds the
     * rows after an expand toggle: contentState.setItems(bookmarkScreen.toItemList(
     * bookmarkScreen.folderState.value))): this view model under both names, the loaded entries
     * as folderState, mapItems as toItemList, items as the rows set.
     */
    val expandedFolderIds: HashSet<Long> get() = expandedIds
    val bookmarkScreen: NotesBookmarkViewModel get() = this
    val contentState: NotesBookmarkViewModel get() = this
    val folderState get() = stateHolder.bookmarks
    fun toItemList(list: List<*>): List<Any> = mapItems(list)
    fun setItems(rows: List<Any>) {
        items.value = rows
    }

    /** The sheet's title (the bookmarked media), read by the header clicks as viewModel.state.item. */
    val state: NotesBookmarkViewModel get() = this
    val item get() = bookmarkMedia.media
}
