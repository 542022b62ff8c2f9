/*
 * Turns a view click into one of three reader actions, casting the stored callback to the reader
 * activity and choosing by the integer given at construction.
 */
package app.ui.click

import android.view.View
import app.reader4.ReaderActivity as BaseReaderActivity
import app.reader4.ReaderHost as ReaderCallback

/** Forwards a click to the reader callback; [type] selects the action. */
class CallbackClickListener(val callback: ReaderCallback, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 opens the previous chapter and 1 the next; any other value, negatives included,
        // opens comments.
        when (type) {
            0 -> (callback as BaseReaderActivity).openPreviousChapter()
            1 -> (callback as BaseReaderActivity).openNextChapter()
            else -> (callback as BaseReaderActivity).openComments()
        }
    }
}
