package app.comments2

import app.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.VoteData

class VoteLoadCoroutine(
  private val viewModel: ContentViewModel,
  private val contentId: Long,
  private val voteType: Int,
  private val callback: (VoteData) -> Unit
) : suspend (CoroutineScope) -> Unit {

  /**
   * Any failure other than cancellation is caught, including one thrown by the callback on the main thread. Success
   * returns early; ApiException toasts also go to the page's events, and every failure is printed.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val result = runCatching {
      val data = viewModel.remoteSource.mediaRemoteSource.sendVote(voteType, contentId, viewModel.media.source, "similar")
      @Suppress("UNCHECKED_CAST")
      withContext(Dispatchers.Main, VoteCallbackLambda(callback, data, null) as suspend CoroutineScope.() -> Unit)
    }
    val failure = result.exceptionOrNull() ?: return
    if (failure is CancellationException) throw failure
    if (failure is ApiException) {
      viewModel.events.send(failure.toast)
    }
    failure.printStackTrace()
  }
}
