/*
 * Adds userId to the signed-in user's ignore list and writes the returned Ignore into the user
 * state. It then sends an IgnoreEvent and a toast through the state store; a null result from
 * addIgnore ends the action quietly.
 */
package fragment

import api.SourceResolver
import app.ignore.IgnoreEvent
import app.notice.ToastFactory
import kotlinx.coroutines.CoroutineScope

class IgnoreUserAction(private val viewModel: ProfileViewModel, private val userId: Long, private val userName: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ignore = viewModel.source.userApi.addIgnore(viewModel.authManager.currentUser!!.id, userId, SourceResolver.defaultSource.siteId, userName) ?: return
        // The loop retries compareAndSet until no concurrent write intervenes, so both events are
        // sent exactly once. A null user stays null, and the swap still succeeds.
        while (true) {
            val old = viewModel.userState.value
            val new = old?.copy(ignore = ignore)
            if (viewModel.userState.compareAndSet(old, new)) {
                viewModel.stateStore.send(IgnoreEvent(viewModel.user, ignore))
                viewModel.stateStore.send(ToastFactory.create("Пользователь добавлен в игнор-лист"))
                return
            }
        }
    }
}
