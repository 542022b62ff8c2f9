/*
 * Once the fragment's view is ready and a layout pass finishes, schedules a ScrollToPendingTask to
 * run before the list's next draw. It does so only when the adapter has items, the activity is not
 * loading and no scroll is already pending. It then sets pendingScroll, so later layouts skip
 * scheduling while that flag stays set.
 */
package ru.zenvavo.ui.reader.book.viewer

import app.reader3.BookReaderFragment
import app.ui.binding.ProgressListBinding
import app.ui.click.ScrollToPendingTask
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import androidx.core.view.OneShotPreDrawListener

class BookReaderLayoutManager(
    val fragment: BookReaderFragment,
    val binding: ProgressListBinding,
    context: AppCompatActivity
) : LibLinearLayoutManager(context, 6) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (fragment.isViewReady) {
            // Only reached when isViewReady is true, and the adapter must be set by then, or the
            // non-null assertion throws.
            val adapter = fragment.adapter!!
            if (adapter.itemCount > 0 &&
                !(fragment.requireActivity() as BookReaderActivity).loading &&
                !fragment.pendingScroll) {

                val pendingTask =
                    ScrollToPendingTask(binding.list, this, fragment, binding, 12)

                OneShotPreDrawListener.add(binding.list, pendingTask)
                fragment.pendingScroll = true
            }
        }
    }
}
