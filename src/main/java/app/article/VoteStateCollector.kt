package app.article

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.VoteData

/** Collects the flow while the owner is at least created. */
internal suspend fun collectVoteState(
    owner: LifecycleOwner,
    flow: Flow<VoteData?>,
    dialog: ArticleVoteDialog
) {
    // Runs until the owner drops below CREATED, which happens only when it is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectVotes(this, flow, dialog)
    }
}
