package app.ui.common

import app.ui.binding.ListScreenBinding

/**
 * A runnable posted to a view of [target]; [kind] selects what it does. Kind 6 (the home-feed
 * section screen, after its new items are set) brings the list back to its first item: a guess
 * from the call site, the original body is lost.
 */
class BindingRunnable(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as ListScreenBinding).recyclerList.scrollToPosition(0)
        }
    }
}
