/*
 * Fetches news for the given url with the default source id and stores the result in the view
 * model's state.
 */
package app.update

import api.SourceResolver
import app.network.ApiException

suspend fun loadRemoteSuspend(viewModel: UpdateViewModel, url: String) {
    val result = runCatching {
        viewModel.remoteSource.faqApi.fetchNews(url, SourceResolver.defaultSource.sourceId)
    }
    // An ApiException also forwards its event to the state store. Any failure leaves state
    // unchanged.
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is ApiException) viewModel.stateStore.send(throwable.event)
        throwable.printStackTrace()
    }
    result.onSuccess { viewModel.state.value = it }
}
