package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow over [source] (R8 had merged kotlinx's simple flow operators into one class; [kind] picked
 * the operator, [owner] was its captured value). Kind 10, the folder sheet's folder list, passes each
 * list on as it is.
 */
class ArrayFlowCollector(
    private val source: Flow<*>,
    private val kind: Int,
    private val owner: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { collector.emit(it) }
    }
}
