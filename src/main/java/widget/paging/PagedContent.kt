package widget.paging

/** A paged screen's contract: asks for the next page (the notes editor's "more" button calls it on its host fragment). */
interface PagedContent {
    fun loadMore()
}
