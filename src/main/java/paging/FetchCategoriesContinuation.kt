package paging

import sourceaware.SourceChangeListener

/**
 * The profile screen's contract with the tab that hosts it: reload on request, the back press,
 * clearing when the tab is reset, and reloading on a source change.
 */
interface FetchCategoriesContinuation : SourceChangeListener {
    /** Reloads the screen's data. */
    fun refresh()

    /** True when the back press was consumed. */
    fun handleBack(): Boolean

    /** Drops what the screen shows when its tab is reset. */
    fun onCleared()
}
