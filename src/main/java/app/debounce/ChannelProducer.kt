/*
 * Feeds the upstream flow into the producer channel, boxing null as DebounceSymbols.NULL because
 * DebounceFlow reads a null pending value as "nothing pending".
 */
package app.debounce

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelProducer(
    private val source: Flow<Any?>
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(channel: ProducerScope<Any?>) {
        val collector = FlowCollector<Any?> { value -> channel.send(value ?: DebounceSymbols.NULL) }
        source.collect(collector)
    }
}
