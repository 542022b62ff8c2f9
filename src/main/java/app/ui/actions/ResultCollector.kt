package app.ui.actions

import app.ui.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast

/**
 * Collects a flow of the similar-titles screen into [host]: [mode] 0 takes the list rows, any other
 * mode the screen's toasts.
 */
class ResultCollector(
    private val scope: CoroutineScope,
    private val host: SearchResultsFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> host.showResults(value as List<Any>)
            else -> AppUtils.showFragmentToast(host, value as Toast, 0f, null, 14)
        }
    }
}
