/*
 * Handles one observed value for the catalog fragment, picked by id. Id 0 lifts the progress bar
 * above the bottom navigation when the value is true. Every other id casts the value to its
 * expected type and switches the fragment to loading.
 */
package catalog

import android.view.ViewGroup
import app.notice.SortOrder
import app.ui.binding.SwipeRefreshBinding
import ru.zenvavo.R

class ClickListenerAdapter(
    private val fragment: CatalogFragment,
    private val id: Int
) : (Any?) -> Unit {
    override operator fun invoke(o: Any?) {
        when (id) {
            0 -> {
                val enabled = o as Boolean
                val binding = fragment.binding!!
                val linearProgressIndicator =
                    binding.progress
                val params =
                    linearProgressIndicator.getLayoutParams() as ViewGroup.MarginLayoutParams
                // True sets the bottom margin to the navigation height and false clears it.
                // Setting the params back makes the view lay out again.
                params.bottomMargin =
                    if (!enabled) 0 else fragment.resources.getDimension(R.dimen.bottom_navigation_height).toInt()
                linearProgressIndicator.setLayoutParams(params)
                return Unit
            }

            1 -> {
                // Cases 1 to 3 and else only cast the value and set loading. Case 1 takes null
                // (cleared filters); elsewhere a value of the wrong type, or null, throws.
                val query = o as String?
                fragment.setStateLoading(
                    true
                )
                return Unit
            }

            2 -> {
                val query = o as String
                fragment.setStateLoading(true)
                return Unit
            }

            3 -> {
                val query = o as String
                fragment.setStateLoading(true)
                return Unit
            }

            else -> {
                val order = o as SortOrder
                fragment.setStateLoading(true)
                return Unit
            }
        }
    }
}
