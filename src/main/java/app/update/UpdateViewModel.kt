/*
 * Holds the API client and the update checker. On creation it starts a loading job that fetches
 * the news for the current version's newsId into state.
 */
package app.update

import api.ApiClient
import app.auth2.UpdateChecker
import app.news.NewsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

class UpdateViewModel(
    val remoteSource: ApiClient,
    val appManager: UpdateChecker
) : BaseViewModel() {
    val state: MutableStateFlow<NewsData?> = MutableStateFlow(null)

    init {
        val job = job
        // A new load starts only when no job is active. Nothing loads if the version state or its
        // newsId is null.
        if (job == null || !job.isActive) {
            val actualVersionState = appManager.versionState.value
            actualVersionState?.newsId?.let {
                this.job = launchWithLoading(Dispatchers.Default) { loadRemoteSuspend(this@UpdateViewModel, it) }
            }
        }
    }
}
