package app.ui3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.ConnectionException
import network.ServerException
import app.search3.SearchSession as PageViewModel
import paging.ConnectionError
import paging.GenericError
import paging.ServerError

/**
 * Loads the next page of results; when nothing was returned an empty-state
 * message is shown. [append] adds the page to the current items instead of replacing them.
 */
class LoadResultsCoroutine(
    private val viewModel: PageViewModel,
    private val append: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val pageResult = viewModel.loadPage(viewModel.currentPage())
            viewModel.emptyText.value = if (pageResult.items.isEmpty()) {
                val query = viewModel.controller.queryFlow.value
                // A non-empty query gets the not-found text; otherwise the view model's default
                // empty text is used.
                if (!query.isNullOrEmpty()) "Ничего не найдено" else viewModel.defaultEmptyText()
            } else {
                null
            }
            viewModel.hasMore.value = pageResult.hasMore
            viewModel.nextKey = pageResult.nextKey
            viewModel.error.value = null
            val items = viewModel.items
            if (append) {
                val current = items.value
                // Appending while no items are loaded starts a new list from the loaded page.
                items.value = if (current != null) current + pageResult.items else pageResult.items
            } else {
                items.value = pageResult.items
            }
        } catch (e: CancellationException) {
            // Rethrown so the coroutine can still be cancelled; the Throwable branch below would
            // otherwise swallow it.
            throw e
        } catch (th: Throwable) {
            viewModel.error.value = when (th) {
                is ConnectionException -> ConnectionError
                is ServerException -> ServerError
                else -> GenericError
            }
            // On any failure the items are cleared, so the error replaces earlier content.
            viewModel.items.value = null
            th.printStackTrace()
        }
    }
}
