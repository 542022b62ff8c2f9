package widget.paging

/**
 * A screen that reloads its content on request, for example after the content filter changed.
 */
interface Refreshable {
    fun refresh()
}
