package app.article

import X6.K_2
import X6.W_2
import kotlinx.coroutines.CoroutineScope
import app.storage.ui.ScreenCollector

/** Collects [flow] into a [ScreenCollector] bound to the launching scope and [fragment]. */
class CoroutineJobLambda(
    private val flow: K_2<*>,
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast assumes every [flow] given here is also a W_2; any other flow throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (flow as W_2<*>).b(ScreenCollector(scope, fragment, 6))
    }
}
