/*
 * Serves one bookmark status list as a paged, endless screen. loadPage asks the repository for a
 * page, filtered by this list's status, the saved sort settings and the optional search text.
 * items combines the inherited bookmark, query, filter and enabled flows with the view-type
 * preference into UI items. mapItems wraps each bookmark as a list or grid item, following that
 * preference.
 */
package app.bookmarks3

import androidx.lifecycle.viewModelScope
import api.SourceResolver
import app.auth2.AppPreferences
import app.blockitem.SpacerBlockItem
import app.catalog.fragment.InitialStateJob
import app.catalog.fragment.SuspendInvokeAdapter
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem
import app.media.continuation.BookmarkRepositoryFacade
import app.notice.SortOrder
import app.catalog.model.LayoutMode as BookmarksViewType
import app.ui.util.AppUtils
import app.ui3.BookmarkScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

class BookmarkPageLoader(
    val status: Int,
    val viewModel: BookmarksViewModel,
    val repository: BookmarkRepositoryFacade,
    val prefs: AppPreferences,
    val search: MutableStateFlow<String?>
) : BookmarkScreen<BookmarkMedia>() {

    override val isEndless: Boolean = true

    /**
     * With no search text set, this is the empty-list message; with any search text, including an
     * empty string, it is the "nothing found" message.
     */
    override val emptyMessage: String
        get() = if (search.value == null) {
            " В этом списке пока нет тайтлов "
        } else {
            " Ничего не найдено "
        }

    override fun getScope(): CoroutineScope =
        viewModel.viewModelScope

    /**
     * With a replay of 0, an emission made while nothing is collecting is dropped.
     */
    val refreshTrigger = MutableSharedFlow<Unit>(0)
    var initialLoad: Boolean = true

    /**
     * The view-type value is ignored by the lambda; it is combined only so that changing it
     * recomputes the items. Eager sharing starts at once on Dispatchers.Default, with a single
     * spacer item until the first result arrives.
     */
    val items: StateFlow<List<Any>> = combine(
        bookmarks,
        prefs.bookmarksViewType.flow(),
        query,
        filter,
        enabled,
        { items, _, query, filter, enabled -> loadPage(items, query, filter, enabled) }
    ).stateIn(
        viewModel.viewModelScope + Dispatchers.Default,
        SharingStarted.Eagerly,
        AppUtils.singletonList2(SpacerBlockItem.INSTANCE)
    )

    // Switching back to state 1 starts InitialStateJob before the state is stored.
    override var currentState: Int = 1
        set(value) {
            if (value == 1) {
                viewModel.viewModelScope.launch(block = InitialStateJob(this))
            }
            field = value
        }

    override suspend fun loadPage(page: Int): Any {
        return repository.getBookmarkTree(
            slug = SourceResolver.defaultSource.siteId,
            folderId = (viewModel.user ?: viewModel.authManager.user!!).id,
            filter = buildMap<String, String> {
                put("status", status.toString())
                // The cast throws if the stored order is not a SortOrder.
                put("sort_type", (prefs.bookmarksListOrder.value as SortOrder).getSortType())
                put("sort_by", prefs.preferenceStore.getString("bookmarks_sort_by", "name").value)
                // "q" is added only when search is non-null, so an empty string is still sent.
                search.value?.let {
                    put("q", it)
                }
            },
            page = page
        )
    }

    fun findBySlug(slug: String): BookmarkMedia? {
        // This is null before any bookmarks are loaded; with duplicate slugs, the first match
        // wins.
        return bookmarks.value?.firstOrNull { it.media.slugUrl == slug }
    }

    override fun mapItems(data: List<BookmarkMedia>): List<Any> {
        return when (prefs.bookmarksViewType.value) {
            BookmarksViewType.LIST -> data.map { ListMediaItem(it) }
            BookmarksViewType.GRID -> data.map { GridMediaItem(it) }
        }
    }
}
