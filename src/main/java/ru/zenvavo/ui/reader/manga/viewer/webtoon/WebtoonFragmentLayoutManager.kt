/*
 * After each layout pass, schedules a ScrollToPendingTask to run before the recycler view's next
 * draw. It does so only when the page adapter has items, the reader activity is not loading and no
 * comment scroll is pending. It then sets commentScrollPending, so later layouts skip scheduling
 * while that flag stays set.
 */
package ru.zenvavo.ui.reader.manga.viewer.webtoon

import app.ui.binding.ReaderListBinding
import app.ui.click.ScrollToPendingTask
import app.ui.click.WebtoonReaderFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OneShotPreDrawListener

class WebtoonFragmentLayoutManager(
    val fragment : WebtoonReaderFragment,
    val binding: ReaderListBinding,
    context: AppCompatActivity
) : WebtoonLayoutManager(1) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // Unlike the book reader's manager, there is no view-ready check first, so a null
        // pageAdapter makes this assertion throw.
        val adapter = fragment.pageAdapter!!
        if (adapter.itemCount > 0 &&
            !fragment.readerActivity.loading &&
            !fragment.commentScrollPending) {

            val pendingTask =
                ScrollToPendingTask(binding.recyclerView, this, fragment, binding, 0)

            OneShotPreDrawListener.add(binding.recyclerView, pendingTask)
            fragment.commentScrollPending = true
        }
    }
}
