package widget.paging

/**
 * A host activity that reloads its content on request, for example after the user logs in or
 * changes the content filter.
 */
interface PagingHost {
    fun refresh()
}
