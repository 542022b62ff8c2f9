package app.article

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.VoteData
import app.storage.ui.ScreenCollector

/** Collects the flow into the dialog's screen collector. */
internal suspend fun collectVotes(
    scope: CoroutineScope,
    flow: Flow<VoteData?>,
    dialog: ArticleVoteDialog
) {
    // Every emission, including null, goes to a ScreenCollector bound to this scope.
    flow.collect(ScreenCollector(scope, dialog, 3))
}
