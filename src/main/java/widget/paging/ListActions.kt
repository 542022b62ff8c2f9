package widget.paging

/** A list screen the host can reload, and ask whether it handles back itself. */
interface ListActions {
    fun refresh()

    fun canGoBack(): Boolean
}
