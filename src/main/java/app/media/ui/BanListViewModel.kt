/*
 * Supplies the ban list's pages. Each page is requested from the service for the signed-in user
 * and turned into a page result, and each ban in it becomes one BanItem.
 */
package app.media.ui

import api.SourceResolver
import app.auth2.AuthSession
import app.ban.Ban
import app.ban2.BanItem
import app.paging.BookmarkPage
import app.service.bridge.ServiceCaller
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ui.base.BaseListViewModel
import ui.paging.PageResult

@HiltViewModel
class BanListViewModel @Inject constructor(
    private val repository: ServiceCaller,
    private val authManager: AuthSession,
): BaseListViewModel<Ban, BanItem>() {

    /**
     * Loading starts at page 1 as soon as the view model is created, before any view observes it.
     */
    init {
        listState.setStartPage(1)
        listState.load(false)
    }

    override fun emptyMessage(): String = "Ваш бан лист пуст \nВы ведёте себя хорошо \uD83D\uDE18"

    /**
     * Throws if no user is signed in; a null reply becomes page 1 with no bans and no further
     * pages, so paging stops there.
     */
    override suspend fun fetchPage(id: Int): PageResult<Ban> {
        return repository.request(
            SourceResolver.DEFAULT.name,
            /* id = */ authManager.authUser!!.id,
            /* page = */ id
        )?.let { (it as BookmarkPage<*>).toPageResult() } ?: PageResult(1, emptyList(), false)
    }

    /**
     * The ban service's page (app.paging.BookmarkPage: the list's PageResult under its other
     * decompiled name, total = pagesCount) as the list takes it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun BookmarkPage<*>.toPageResult() = PageResult(total, items as List<Ban>, hasMore)

    /**
     * One row per ban, in the order the page returned them.
     */
    override fun toItems(data: List<Ban>): List<BanItem> = data.map { ban -> BanItem(ban) }
}
