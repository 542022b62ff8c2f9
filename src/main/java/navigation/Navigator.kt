package navigation

import reader2.ReaderIntentBuilder

/**
 * A screen that opens media picked from its rows.
 */
interface Navigator {
    fun onMediaSelected(intent: ReaderIntentBuilder)
}
