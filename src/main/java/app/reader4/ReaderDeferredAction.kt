package app.reader4

class ReaderDeferredAction(
    val reader: ReaderViewModel,
    val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // actionId 0 refreshes the page; any other value reloads.
        when (actionId) {
            0 -> {
                reader.refreshPage()
            }
            else -> {
                reader.reload()
            }
        }
    }
}
