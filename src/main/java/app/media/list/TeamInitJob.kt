/*
 * Fetches the team by slug on the default site and publishes it with its per-site counts. It then
 * loads the favourite state when a token exists, followed by the members, folders, a fresh titles
 * page and the roster page, in that order. Refreshing is posted false after the team step and
 * again in the catch, so both paths end it; cancellation is rethrown after that.
 */
package app.media.list

import api.SourceResolver
import app.network.ApiException
import kotlin.coroutines.cancellation.CancellationException

// Фоновая загрузка данных команды: сама команда, избранное (при наличии токена), участники и первая страница списка
internal class TeamInitJob(private val viewModel: TeamViewModel) {

    suspend fun run() {
        try {
            val team = viewModel.remoteSource.teamSource.getTeam(
                SourceResolver.defaultSource.siteId,
                viewModel.team.slugUrl
            )
            viewModel.teamState.value = team
            viewModel.targetInfo = team.info
            // Must follow the targetInfo assignment, since the site choice reads those counts.
            viewModel.updateTargetState()
            viewModel.contentLoaded.postValue(Unit)

            if (viewModel.authManager.hasToken()) {
                viewModel.loadFavourite()
            }
            viewModel.refreshing.postValue(false)

            viewModel.loadMembers()
            viewModel.loadFolders()
            viewModel.loadFolderItems(false)
            viewModel.loadPage(false)

        } catch (exception: Throwable) {
            viewModel.refreshing.postValue(false)
            if (exception is CancellationException) throw exception
            if (exception is ApiException) {
                viewModel.events.send(exception.toast)
            }
            exception.printStackTrace()
        }
    }
}
