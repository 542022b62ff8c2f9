package widget.paging

/** A screen that handles the back press itself; true when the press was consumed. */
interface BackHandler {
    fun onBackPressed(): Boolean
}
