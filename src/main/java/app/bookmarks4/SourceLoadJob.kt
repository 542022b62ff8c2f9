package app.bookmarks4

import kotlinx.coroutines.CoroutineScope

class SourceLoadJob(
    private val flow: X6.d_2,
    private val host: FlowHost,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // FiltersContent gets mode 0 here. SourceFlowJob passes 1 with the same host.
        flow.b(FiltersContent(scope, host, 0))
    }
}
