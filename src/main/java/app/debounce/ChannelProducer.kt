package app.debounce

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

internal class ChannelProducer(
    private val source: Flow<Any?>
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(channel: ProducerScope<Any?>) {
        // Upstream is collected inside the producer, and produce closes the channel when
        // collection ends.
        val collector = ScreenCollector(16, channel)
        source.collect(collector)
    }
}
