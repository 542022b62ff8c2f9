package fragments

/** A screen in a tab container that handles the back press itself; true when it consumed it. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
