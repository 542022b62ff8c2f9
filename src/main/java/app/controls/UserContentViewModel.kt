/*
 * Holds the state for one user's comment list: the user from saved arguments and four filter flows
 * for sort-by, sort order, post type and media. Each flow is registered through onEachChange with
 * its own lambda, and construction then starts the first load. loadPage turns the search text and
 * the filters into a query map for repository.loadComments. toItems wraps each returned
 * UserComment into a list item. A header row naming the chosen media is added when the post type
 * has a title.
 */
package app.controls

import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.coroutines.Continuation


import androidx.lifecycle.SavedStateHandle

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.comments.data.model.Comment
import api.SourceResolver
import app.auth2.AuthSession
import app.comment2.UserComment
import app.comments.CommentLoader
import app.controls.FlagSetSuspendLambda as OnSortByChanged
import app.controls.BookmarkSetSuspendLambda as OnSortTypeChanged
import app.controls.ReadSetSuspendLambda as OnPostTypeChanged
import app.controls.MediaSetSuspendLambda as OnMediaChanged
import ui.adapter.items.MediaHeaderItem
import ui.adapter.items.UserCommentItem

class UserContentViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val repository: CommentLoader,
    @JvmField val authManager: AuthSession
) : PagedListViewModel() {
    /**
     * The "user" argument is required: !! throws when it is absent, and the cast fails if it is
     * not a LibUser.
     */
    @JvmField
    val user: LibUser = savedStateHandle.get<Any>("user")!! as LibUser

    /**
     * Defaults are ID sorting in descending order.
     */
    @JvmField
    val sortBy = MutableStateFlow(UserSettingsContinuation.ID)

    @JvmField
    val sortType = MutableStateFlow(app.notice.SortOrder.DESCENDING)

    /**
     * null means no post-type filter, and null media means no title is chosen.
     */
    @JvmField
    val postType = MutableStateFlow<Any?>(null)

    @JvmField
    val media = MutableStateFlow<Any?>(null)

    /** The filters under the names the controls sheet reads: sort-by, sort order, post type. */
    val userSettings: MutableStateFlow<UserSettingsContinuation> get() = sortBy
    val sortOrder: MutableStateFlow<app.notice.SortOrder> get() = sortType
    val downloadSortKey: MutableStateFlow<Any?> get() = postType

    /** The page shown (of the first visible comment), as the page picker opens on it. */
    val currentPage: Int get() = page

    /** The title the content is filtered by (ResultListener kind 1 sets it from the title picker). */
    val selectedMedia: MutableStateFlow<Any?> get() = media

    /** The pager's page (the one the bar shows and the page buttons step). */
    var page: Int
        get() = pager.startPage
        set(value) { pager.startPage = value }

    init {
        // Each filter flow gets its change handler before the first load is started below.
        onEachChange(sortBy, OnSortByChanged(this, null))
        onEachChange(sortType, OnSortTypeChanged(this, null))
        onEachChange(postType, OnPostTypeChanged(this, null))
        onEachChange(media, OnMediaChanged(this, null))

        // The header row is added only when the post type's hasTitle is true. Its name is null
        // when no media is chosen.
        val callback: (MutableList<Any?>) -> Unit = { rows -> if ((postType.value as DownloadSortKey?)?.hasTitle == true) rows.add(MediaHeaderItem((media.value as Media?)?.name)) }
        pager.headerRows = callback

        // Starts loading as soon as the view model is built.
        pager.load(false)
    }

    /**
     * sort_by and sort_type are always sent. q is sent only for non-empty search text, and
     * post_type only when a post type is chosen. For example, with empty search text and no post
     * type, the map holds just the two sort keys.
     */
    override suspend fun loadPage(pageNumber: Int): Any? {
        val token = SourceResolver.defaultSource.key
        val userId = user.id
        val filters = HashMap<String, Any?>()
        val query = pager.searchText.value
        if (query != null && query.length != 0) {
            val search = pager.searchText.value
            filters.put("q", search!!)
        }
        val postTypeFlow = postType
        if (postTypeFlow.value != null) {
            val type = postTypeFlow.value!!
            filters.put("post_type", (type as DownloadSortKey).apiValue)
            val mediaFlow = media
            // "post_id" is sent only when a post type is set, that type's hasTitle flag is true and media
            // is chosen.
            if (mediaFlow.value != null) {
                val selectedType = postTypeFlow.value!!
                if ((selectedType as DownloadSortKey).hasTitle) {
                    val selectedMedia = mediaFlow.value!!
                    filters.put("post_id", (selectedMedia as Media).timestamp)
                }
            }
        }
        filters.put("sort_by", sortBy.value.apiValue)
        filters.put("sort_type", sortType.value.apiValue)
        val builtFilters = filters.toMap()
        // The page number is passed through unchanged, together with the default source key and
        // the user's id.
        return repository.loadComments(token, userId, builtFilters as Map<String, String>, pageNumber)
    }

    /**
     * The initial capacity is the collection's size, or 10 when the data is not a Collection.
     */
    override fun toItems(data: List<*>): ArrayList<Any?> {
        val entries = data as Iterable<*>
        val list = ArrayList<Any?>((entries as? Collection<*>)?.size ?: 10)
        for (entry in entries as Iterable<UserComment>) {
            val comment: Comment = entry.comment
            val currentUser = authManager.authUser
            var isMine = false
            // This compares the logged-in user with the profile's user, not with each comment's
            // author, so every item gets the same isMine value. On one's own profile, all items
            // are marked as mine.
            if (currentUser != null && currentUser.id == user.id) {
                isMine = true
            }
            val owner = entry.relation
            val count = entry.page
            list.add(UserCommentItem(comment, owner, isMine, count))
        }
        return list
    }
}
