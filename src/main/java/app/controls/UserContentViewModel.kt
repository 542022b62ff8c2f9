package app.controls

import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.coroutines.Continuation


import androidx.lifecycle.SavedStateHandle

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * Filters start as sort by ID, descending, with no post type and no media.
 */
class UserContentViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val repository: P9.c_2,
    @JvmField val authManager: P7.s_2
) : m9.h() {
    @JvmField
    val user: LibUser = savedStateHandle.b<Any>("user")!! as LibUser

    @JvmField
    val sortBy = MutableStateFlow(UserSettingsContinuation.ID)

    @JvmField
    val sortType = MutableStateFlow(app.notice.SortOrder.DESCENDING)

    @JvmField
    val postType = MutableStateFlow<Any?>(null)

    @JvmField
    val media = MutableStateFlow<Any?>(null)

    /** The title the content is filtered by (ResultListener kind 1 sets it from the title picker). */
    val selectedMedia: MutableStateFlow<Any?> get() = media

    @JvmField
    var page: Int = e.j

    /**
     * Each filter flow is registered before the first load below.
     */
    init {
        e(sortBy, OnSortByChanged(this, null))
        e(sortType, OnSortTypeChanged(this, null))
        e(postType, OnPostTypeChanged(this, null))
        e(media, OnMediaChanged(this, null))

        val callback = Bb.p_2(19, this)
        val pager = e
        pager.f = callback

        e.g(false)
    }

    override fun loadPage(pageNumber: Int, d: Continuation): Any? {
        val token = I8.e_2.a.c
        val userId = user.id
        val filters = y6.f_2<String, Any?>()
        val pager = e
        val query = pager.e.getValue() as String?
        if (query != null && query.length != 0) {
            val search = pager.e.getValue() as String?
            filters.put("q", search!!)
        }
        val postTypeFlow = postType
        if (postTypeFlow.getValue() != null) {
            val type = postTypeFlow.getValue()!!
            filters.put("post_type", (type as DownloadSortKey).c)
            val mediaFlow = media
            // "post_id" is sent only when a post type is set, that type's d flag is true and media
            // is chosen.
            if (mediaFlow.getValue() != null) {
                val selectedType = postTypeFlow.getValue()!!
                if ((selectedType as DownloadSortKey).d) {
                    val selectedMedia = mediaFlow.getValue()!!
                    filters.put("post_id", (selectedMedia as Media).i)
                }
            }
        }
        filters.put("sort_by", (sortBy.getValue() as UserSettingsContinuation).c)
        filters.put("sort_type", (sortType.getValue() as app.notice.SortOrder).c)
        val builtFilters = filters.b()
        return repository.a(token, userId, builtFilters, pageNumber, d as C6.c_2)
    }

    override fun toItems(data: List<*>): ArrayList<Any?> {
        val entries = data as Iterable<*>
        val list = ArrayList<Any?>(x6.k_2.j0(entries, 10))
        for (entry in entries as Iterable<S9.a_2>) {
            val comment: Comment = entry.a
            val currentUser = authManager.f
            var isMine = false
            // isMine depends only on whether the shown profile is the signed-in user, so every
            // entry gets the same value.
            if (currentUser != null && currentUser.id == user.id) {
                isMine = true
            }
            val owner = entry.b
            val count = entry.c
            list.add(V9.b_2(comment, owner, isMine, count))
        }
        return list
    }
}
