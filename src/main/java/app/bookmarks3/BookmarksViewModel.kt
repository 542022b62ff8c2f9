/*
 * Holds the state of a bookmarks screen: the folder list, one page loader per folder id, and the
 * search text those loaders share. Search, sort key and sort order changes all lead to resetPages,
 * which empties every page and reloads only the current folder and its neighbours. Add, remove and
 * replace edit a page's list and the folder counts through compareAndSet retry loops, so edits
 * running at the same time don't overwrite each other.
 */
package app.bookmarks3

import androidx.lifecycle.SavedStateHandle
import api.ContentType
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.folders.domain.FolderUseCase
import app.media.continuation.BookmarkRepositoryFacade
import app.util.ContentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ui.base.BaseViewModel

class BookmarksViewModel(
    savedStateHandle: SavedStateHandle,
    val getUserFoldersUseCase: FolderUseCase,
    val repository: BookmarkRepositoryFacade,
    val authManager: AuthSession,
    val prefs: AppPreferences
) : BaseViewModel() {
    /**
     * Null when no user was passed in, and isCurrentUser then treats the shown bookmarks as the
     * signed-in user's own.
     */
    val user: LibUser? = savedStateHandle["user"]

    val folders = MutableStateFlow<List<Folder>>(emptyList())

    /**
     * Holds one loader per folder id. setFolders and getPageState only add entries, so a loader
     * and its pages survive folder list refreshes.
     */
    val folderMap = mutableMapOf<Int, BookmarkPageLoader>()
    val searchQuery = MutableStateFlow<String?>(null)

    /** The search box's text, as the toolbar's search callback (CallbackDispatcher kind 3) sets it. */
    val query = QueryInput(searchQuery)

    /** Sets the search text the bookmark pages filter by. */
    class QueryInput(private val flow: MutableStateFlow<String?>) {
        fun submit(text: String?) {
            flow.value = text
        }
    }

    /** The running move or delete of a bookmark; one at a time. */
    var bookmarkJob: Job? = null

    /** Toasts and bookmark/folder events for the screen. */
    val eventDispatcher = MutableSharedFlow<Any>()

    /**
     * Id of the folder prefetched with its neighbours (the first page shown).
     */
    var sortIndex = if (SourceResolver.defaultSource.contentType == ContentType.ANIME) 21 else 1

    /**
     * Stays true until the sort key flow's first emission has been seen.
     */
    var loaded = true

    init {
        // A StateFlow hands its current value to a new collector, so this also resets once at
        // start, not only when the text changes.
        searchQuery.asStateFlow().collectFlow {
            resetPages()
        }
        prefs.preferenceStore.getString("bookmarks_sort_by", "name").asFlow().collectFlow {
            // The first emission is the stored value; only later changes reload the pages.
            if (!loaded) {
                resetPages()
            } else {
                loaded = false
            }
        }
        // Unlike the sort key above, the first emission of the sort order here also reloads.
        prefs.bookmarksListOrder().asFlow().collectFlow { order ->
            resetPages()
        }
        // Seeds the list with ContentUtils.foldersWithAll so loaders exist for those ids before
        // loadFolders runs.
        setFolders(ContentUtils.foldersWithAll)
        loadFolders()
    }

    fun resetPages() {
        // Setting initialLoad back to true is what lets prefetchPages fetch these pages again.
        // Pages away from sortIndex stay empty until they are prefetched.
        folderMap.values.forEach {
            it.bookmarks.value = null
            it.initialLoad = true
        }
        prefetchPages(sortIndex)
    }

    fun getPageState(sortId: Int): BookmarkPageLoader {
        // Creates the loader on the first request for an id, even an id not in folders, and
        // returns the same instance afterwards.
        return folderMap.getOrPut(sortId) {
            BookmarkPageLoader(sortId, this, repository, prefs, searchQuery)
        }
    }

    fun setFolders(list: List<Folder>) {
        list.forEach { folder ->
            val id = folder.id
            // Existing loaders are kept, so refreshing the folder list doesn't drop pages that are
            // already loaded.
            if (id !in folderMap) {
                folderMap[id] = BookmarkPageLoader(id, this, repository, prefs, searchQuery)
            }
        }
        folders.value = list
    }

    // Loads the folder at the given id and its direct neighbours.
    fun prefetchPages(sortIndex: Int) {
        // The argument is a folder id, not a position. An id missing from folders prefetches
        // nothing.
        val index = indexOfFolder(sortIndex)
        if (index == -1) return
        // Covers positions index-1, index and index+1. For example, index 0 gives -1, 0 and 1, and
        // getOrNull skips -1 and any position past the end.
        for (i in index - 1..<index + 2) {
            val item = folders.value.getOrNull(i)
            if (item == null) continue
            val itemPage = folderMap[item.id] ?: continue
            if (itemPage.initialLoad) {
                // Cleared before fetching, so a later call over an overlapping range doesn't start
                // the same page again.
                itemPage.initialLoad = false
                itemPage.fetch(1)
                itemPage.load(false)
            }
        }
    }

    fun indexOfFolder(sortId: Int): Int {
        return folders.value.indexOfFirst { it.id == sortId }
    }

    private fun loadFolders() {
        job = launchWithLoading(Dispatchers.IO) { refreshFolders(this@BookmarksViewModel) }
    }

    fun addBookmark(sortId: Int, bookmark: BookmarkMedia) {
        val page = getPageState(sortId)
        var added = false
        var success: Boolean
        // Retries until compareAndSet sees the list it started from. Duplicates are matched by
        // media.slugUrl, and a new bookmark goes to the front: [A, B] plus C gives [C, A, B].
        do {
            val mutable = page.bookmarks
            val current = mutable.value
            val next = if (current.isNullOrEmpty()) {
                // An empty or unloaded page gets just this bookmark, and loadState is cleared,
                // removing the empty-list message that removeBookmark may have set.
                page.loadState.value = null
                page.searchTrigger.value = null
                added = true
                listOf(bookmark)
            } else {
                val index = current.indexOfFirst { it.media.slugUrl == bookmark.media.slugUrl }
                if (index != -1) {
                    current
                } else {
                    added = true
                    ArrayList<BookmarkMedia>(current.size + 1).apply {
                        add(bookmark)
                        addAll(current)
                    }
                }
            }
            success = mutable.compareAndSet(current, next)
        } while (!success)
        // A bookmark that is already present changes neither the page nor the folder count.
        if (!added) {
            return
        }
        val index = indexOfFolder(sortId)
        if (index == -1) return
        var success2: Boolean
        do {
            val mutable2 = folders
            val current2 = mutable2.value
            val next2 = current2.toMutableList()
            val oldValue = next2[index]
            // Raises the folder's count field by one rather than recounting the page list, so a
            // count of 12 becomes 13.
            next2[index] = oldValue.copy(count = oldValue.count + 1)
            success2 = mutable2.compareAndSet(current2, next2)
        } while (!success2)
    }

    fun removeBookmark(sortId: Int, bookmark: BookmarkMedia) {
        val page = getPageState(sortId)
        var success: Boolean
        val mutable = page.bookmarks
        val current = mutable.value
        // The list is only rewritten if it holds a bookmark with the same media.slugUrl.
        if (current != null && current.any { it.media.slugUrl == bookmark.media.slugUrl }) {
            do {
                val current2 = mutable.value
                val next = current2?.filter { it.media.slugUrl != bookmark.media.slugUrl }
                // When the last item goes, loadState gets a fixed no-results text if a search is
                // active, otherwise the page's emptyMessage. A null list also takes this path.
                if (next.isNullOrEmpty()) {
                    val message = if (!page.search.value.isNullOrEmpty()) {
                        "Ничего не найдено"
                    } else {
                        page.emptyMessage
                    }
                    page.loadState.value = message
                }
                success = mutable.compareAndSet(current2, next)
            } while (!success)
        }
        val index = indexOfFolder(sortId)
        if (index == -1) return
        var success2: Boolean
        do {
            val mutable2 = folders
            val current3 = mutable2.value
            val next2 = current3.toMutableList()
            val oldValue = next2[index]
            next2[index] = oldValue.copy(count = oldValue.count - 1)
            success2 = mutable2.compareAndSet(current3, next2)
        } while (!success2)
    }

    fun replaceBookmark(sortId: Int, bookmark: BookmarkMedia) {
        val page = getPageState(sortId)
        var success: Boolean
        do {
            val mutable = page.bookmarks
            val current = mutable.value
            // An unloaded or empty page, or a bookmark not in the list, leaves the list as it is.
            // A match is swapped in at its own position, so the order is kept.
            val next: List<BookmarkMedia>? = if (current.isNullOrEmpty()) {
                current
            } else {
                val index = current.indexOfFirst { it.media.slugUrl == bookmark.media.slugUrl }
                if (index != -1) {
                    current.toMutableList().apply {
                        this[index] = bookmark
                    }
                } else {
                    current
                }
            }
            success = mutable.compareAndSet(current, next)
        } while (!success)
    }

    /**
     * Exposes eventDispatcher as a read-only Flow, so collectors can't emit into it.
     */
    fun getBookmarkFlow(): Flow<Any> = eventDispatcher

    /** The loader of folder [sortId]'s page, as the folder page (CatalogFragment) asks for it. */
    fun pageLoader(sortId: Int): BookmarkPageLoader = getPageState(sortId)

    /** The list settings the folder pages read (layout mode, grid span count). */
    val listSettings: AppPreferences get() = prefs

    /** Whether the shown bookmarks can be edited: only the signed-in user's own. */
    fun isEditable(): Boolean = isCurrentUser()

    /** Moves [media] from folder [status] to folder [destination] on the server, then in the lists. */
    suspend fun moveBookmark(destination: Int, media: BookmarkMedia, status: Int) =
        updateBookmarkMedia(this, destination, media, status)

    /** Deletes [media] (on page [status]) on the server, then from the lists. */
    suspend fun deleteBookmark(media: BookmarkMedia, status: Int) =
        showBookmarkToast(this, media, status)

    /**
     * With no user argument this counts as the current user. Otherwise the ids must match a
     * signed-in session user, so a signed-out session returns false.
     */
    fun isCurrentUser(): Boolean {
        val currentUser = user
        if (currentUser != null) {
            val currentAuthManager = authManager.user
            if (currentAuthManager == null || currentUser.id != currentAuthManager.id) {
                return false
            }
        }
        return true
    }
}
