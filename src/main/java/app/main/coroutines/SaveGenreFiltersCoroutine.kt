package app.main.coroutines

import api.SourceResolver
import app.api.ApiException
import app.filter.ContentFilter
import kotlinx.coroutines.CoroutineScope
import ui.home.list.FilterGroup

/**
 * The content-filter screen's save (ActionClickListener kind 1): every checked site of every genre
 * row becomes one content filter of the signed-in user; the server's toast of a failure goes to
 * the screen's toasts, a success to its saved events.
 */
class SaveGenreFiltersCoroutine(private val viewModel: ContentFilterViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.authSession.currentUser ?: return
        val filters = (viewModel.items.value as List<*>).filterIsInstance<FilterGroup>().flatMap { group ->
            (group.items as List<*>?).orEmpty().map { site ->
                ContentFilter((site as String).toInt(), ContentFilterViewModel.GENRE, group.filter.id.toInt())
            }
        }
        try {
            viewModel.apiClient.userApi.saveContentFilters(SourceResolver.defaultSource.source, user.id, filters)
            viewModel.savedChannel.send(Unit)
        } catch (e: ApiException) {
            viewModel.toastChannel.send(e.toast)
        }
    }
}
