package app.bookmarks4

import app.prefs.ArrayFlowCollector

class SourceFlowJob(
    private val flow: ArrayFlowCollector,
    private val host: FlowHost,
) {
    suspend fun invoke(scope: U6.A_2) {
        // Mode 1 sets this path apart from SourceLoadJob, which passes 0 with the same host.
        flow.collect(FiltersContent(scope, host, 1))
    }
}
