package app.download

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import java.util.HashMap

/**
 * What DownloadFlowCoroutine kind 0 maps a downloader's entry list to: a flow that sends an entry
 * down each time its download state changes (LaunchPageLoadLambda: one child per entry; [cache]
 * holds the last state sent for each entry id).
 */
class StatusCollectBlock(
    private val cache: HashMap<Any?, Any?>,
) : suspend (List<DownloadEntity>) -> Flow<DownloadEntity> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(entries: List<DownloadEntity>): Flow<DownloadEntity> =
        channelFlow(LaunchPageLoadLambda(entries, cache, null) as suspend ProducerScope<DownloadEntity>.() -> Unit)
}
