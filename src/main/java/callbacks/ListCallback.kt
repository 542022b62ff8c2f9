package callbacks

import androidx.fragment.app.Fragment

/**
 * The list commit callback (an R8-merged kind switch Runnable) the adapters run after a new list
 * is applied. Kind 12 = the friends search results page (app.friends.ResultsFragment).
 * The body of kind 12 is not known from the sources at hand: it does nothing.
 */
class ListCallback(val kind: Int, val fragment: Fragment) : Runnable {
    override fun run() {
        when (kind) {
            12 -> Unit
            else -> Unit
        }
    }
}
