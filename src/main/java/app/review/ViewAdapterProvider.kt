package app.review

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import databinding.ContentBinding
import u2.e_2

/**
 * Deferred action chosen by [kind]. [target] must be a ContentBinding for 0, an H.b_2 for 1, and a
 * SideSheetBehavior otherwise, or the cast throws.
 */
class ViewAdapterProvider(
    private val position: Int,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as ContentBinding
                val recyclerView = binding.recyclerView
                val itemView = recyclerView.S(position)?.itemView
                // Does nothing when S(position) returns no holder.
                if (itemView != null) {
                    recyclerView.B0(
                        0,
                        -e_2.I(recyclerView, itemView),
                        null,
                        200,
                        false
                    )
                }
            }

            1 -> (target as H.b_2).j(position)

            else -> {
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.q.get() as View?
                if (view != null) {
                    behavior.z(view, position, false)
                }
            }
        }
    }
}
