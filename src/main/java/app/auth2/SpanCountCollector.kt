package app.auth2

import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Value 3 sets 3 spans; value 0 or 1 with defaultSpan 4 sets 4.
 */
class SpanCountCollector(
    private val manager: GridLayoutManager,
    private val defaultSpan: Int
) : FlowCollector<Int> {

    // Counts below 2 fall back to the layout's initial span count, at least 1
    override suspend fun emit(value: Int) {
        if (value >= 2) {
            manager.spanCount = value
        } else {
            manager.spanCount = if (defaultSpan < 1) 1 else defaultSpan
        }
    }
}
