package app.comments2

import android.view.View
import app.ui.binding.ListFabBinding
import util.scrollToTop

class BindingScrollTopListener(
    private val binding: ListFabBinding,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Every kind does the same thing: it scrolls the list back to the top.
     */
    override fun onClick(param1: View?) {
        when (kind) {
            0 -> {
                binding.recyclerView.scrollToTop()
            }
            else -> {
                binding.recyclerView.scrollToTop()
            }
        }
    }
}
