package runnables

import app.reader4.ReaderActivity

/**
 * Work posted to an activity's root view. Kind 25 (the reader, after onCreate): the reader opens
 * with its bars shown.
 */
class ActivityRunnable(private val kind: Int, private val activity: Any?) : Runnable {
    override fun run() {
        when (kind) {
            25 -> (activity as ReaderActivity).updateBars(true)
        }
    }
}
