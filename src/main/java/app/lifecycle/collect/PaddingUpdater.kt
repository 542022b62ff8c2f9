/*
 * Turns each emitted number into view padding for the holder's binding. The value becomes a scale,
 * fontScale = 1 - value/100, which shrinks the indent width read from ReaderPrefs. That scaled
 * indent is added to a fixed dp base on the left and right sides alike. The type given at
 * construction picks the binding cast and the base. Type 1 also returns the list to the edge it
 * rested on after re-padding.
 */
package app.lifecycle.collect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.reader.settings.ReaderPrefs
import app.ui.binding.RecyclerPairBinding
import app.ui.binding.TextViewBinding
import util.thread.dp

// type 0: text block padding, 1: horizontal list padding and scroll, else: horizontal padding only
class PaddingUpdater(
    scope: CoroutineScope,
    private val source: ReaderPrefs,
    private val state: BindingViewHolder,
    private val type: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // Casting value to Number throws for null or non-numeric emissions. The integer
                // part is taken before dividing, so 20 gives scale 0.8, and an indent of 50 px
                // then adds 40 px on each side.
                val fontScale = 1f - (value as Number).toInt() / 100f

                val indentWidth = source.getIndentWidth()

                val binding = state.binding as TextViewBinding
                val v = binding.root
                val padLeft = 30.dp + (indentWidth * fontScale).toInt()
                val padRight = 30.dp + (indentWidth * fontScale).toInt()
                val padTop = 16.dp
                val padBottom = 12.dp
                v.setPadding(padLeft, padTop, padRight, padBottom)
            }
            1 -> {
                val fontScale = 1f - (value as Number).toInt() / 100f

                val indentWidth = source.getIndentWidth()

                val state = state
                val binding = state.binding as RecyclerPairBinding
                val recyclerView = binding.firstList
                // The edges are read before setPadding, so they reflect where the list rested
                // before re-padding; canScrollHorizontally(-1) being false means it sits at the
                // start.
                val top = recyclerView.canScrollHorizontally(-1)
                val bottom = recyclerView.canScrollHorizontally(1)

                val v = recyclerView
                val padLeft = 8.dp + (indentWidth * fontScale).toInt()
                val padRight = 8.dp + (indentWidth * fontScale).toInt()
                val padTop = 10.dp
                val padBottom = 10.dp
                v.setPadding(padLeft, padTop, padRight, padBottom)

                // Keep the list pinned to whichever edge it was resting on
                if (state.hasItem) {
                    if (!top)
                        recyclerView.scrollToPosition(0)
                    else
                    if (!bottom) {
                        // The last index is itemCount - 1; with no adapter attached it falls back
                        // to position 0.
                        val size2 = recyclerView.adapter?.itemCount?.minus(1) ?: 0
                        recyclerView.scrollToPosition(size2)
                    }
                }
            }
            else -> {
                val fontScale = 1f - (value as Number).toInt() / 100f

                val indentWidth = source.getIndentWidth()

                val binding = state.binding as TextViewBinding
                val v = binding.root
                val padLeft = 16.dp + (indentWidth * fontScale).toInt()
                val padRight = 16.dp + (indentWidth * fontScale).toInt()
                // Vertical padding keeps whatever is already set, and only the horizontal sides
                // change in this branch.
                val padTop = v.paddingTop
                val padBottom = v.paddingBottom
                v.setPadding(padLeft, padTop, padRight, padBottom)
            }
        }
    }
}
