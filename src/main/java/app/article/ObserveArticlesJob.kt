package app.article

import app.common.EventSenderChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Подписывается на поток и передаёт его значения коллектору фрагмента.
 */
class ObserveArticlesJob(
    private val flow: StateFlow<*>,
    private val fragment: ArticlePageFragment,
) {
    /**
     * This never returns normally, because collecting a StateFlow ends only by cancellation or an
     * exception.
     */
    suspend fun collectIn(scope: CoroutineScope): Nothing {
        flow.collect(EventSenderChannel(scope, fragment, 2))
    }
}
