package app.article

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.flow.StateFlow

import kotlinx.coroutines.CoroutineScope
import app.storage.ui.ScreenCollector

/** Collects [flow] into a [ScreenCollector] bound to the launching scope and [fragment]. */
class CoroutineJobLambda(
    private val flow: StateFlow<*>,
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast assumes every [flow] given here is also a MutableStateFlow; any other flow throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (flow as MutableStateFlow<*>).collect(ScreenCollector(scope, fragment, 6))
    }
}
