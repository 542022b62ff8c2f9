/*
 * Scroll listener that hides the fab only when it is already visible and the list sits at its top,
 * and shows it in every other case. Kind 0 ignores callbacks with no vertical movement. Other
 * kinds react to every callback, including the zero-distance one RecyclerView sends after layout.
 */
package app.comments2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListFabBinding
import app.extensions.isAtTop

class RecyclerScrollListener(
    private val binding: ListFabBinding,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                if (dy != 0) {
                    if (binding.fab.visibility != View.VISIBLE || !view.isAtTop()) {
                        binding.fab.show(true)
                    } else {
                        binding.fab.hide(true)
                    }
                }
            }

            else -> {
                if (binding.fab.visibility != View.VISIBLE || !view.isAtTop()) {
                    binding.fab.show(true)
                } else {
                    binding.fab.hide(true)
                }
            }
        }
    }
}
