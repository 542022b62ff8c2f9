/*
 * Click listener that scrolls binding.list back to its first item through
 * RecyclerViewUtils.scrollToTop; kind 0 and every other kind do exactly the same.
 */
package app.comments2

import android.view.View
import app.ui.binding.ListFabBinding
import app.ui.scroll.RecyclerViewUtils

class BindingScrollTopListener(
    private val binding: ListFabBinding,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(param1: View?) {
        when (kind) {
            0 -> {
                RecyclerViewUtils.scrollToTop(binding.list)
            }
            else -> {
                RecyclerViewUtils.scrollToTop(binding.list)
            }
        }
    }
}
