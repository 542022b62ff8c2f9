package app.bookmarks4

class SourceLoadJob(
    private val flow: X6.d_2,
    private val host: FlowHost,
) {
    suspend fun invoke(scope: U6.A_2) {
        // FiltersContent gets mode 0 here. SourceFlowJob passes 1 with the same host.
        flow.b(FiltersContent(scope, host, 0))
    }
}
