package app.reader4

class ReaderDeferredAction(
    val reader: ReaderViewModel,
    val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // actionId 0 rebuilds the chapter list; any other value syncs the bookmark progress.
        when (actionId) {
            0 -> {
                reader.refreshChapterList()
            }
            else -> {
                reader.syncBookmarkProgress()
            }
        }
    }
}
