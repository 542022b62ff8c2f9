package app.friends

import kotlinx.coroutines.delay

class DelayedFlagSetter(private val viewModel: TabsPresenter, private val key: String) {
    suspend fun setAfterDelay() {
        // Wait briefly before applying the new query
        delay(400L)
        // delay is cancellable, so a cancelled coroutine never sets the query.
        viewModel.query.setValue(key, true)
    }
}
