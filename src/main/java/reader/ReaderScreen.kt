package reader

/**
 * A page of the reader's pager: told when it is reset, shown and hidden.
 */
interface ReaderScreen {
    fun onPageReset()

    fun onPageShown()

    fun onPageHidden()
}
