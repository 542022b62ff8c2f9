package app.common

import app.article.ArticleFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a screen's state, bound to the collecting scope. Kind 2: the help screen's main
 * page, whose category list takes each loaded value.
 */
class EventSenderChannel(
    private val scope: CoroutineScope,
    private val fragment: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> (fragment as ArticleFragment).articleAdapter.addEntitiesData(value)
        }
    }
}
