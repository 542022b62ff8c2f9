/*
 * Builds the catalog fragment's lazily made parts by id. Id 0 gives the adapter with the media
 * card delegate under key 40, and 1 gives a ScrollHelper for that key. Id 2 gives the recycler
 * view and any other id the binding root.
 */
package catalog

import scroll.ScrollHelper
import app.ui.binding.SwipeRefreshBinding

class LazyFragmentProvider(
    private val fragment: CatalogFragment,
    private val id: Int
) : () -> Any {
    override operator fun invoke(): Any {
        when (id) {
            0 -> {
                val host = fragment
                val adapter = FetchByCategoryContinuation(
                    host,
                    host
                )
                adapter.addDelegate(
                    40,
                    mediaCardDelegate(host)
                )
                return adapter
            }

            1 -> {
                val host = fragment
                // Ids 1 and above read the binding with !!, so they throw unless the fragment's
                // view binding exists.
                val binding = host.binding!!
                return ScrollHelper(
                    (binding as SwipeRefreshBinding).recyclerView,
                    host.getAdapter(),
                    intArrayOf(40)
                )
            }

            2 -> {
                val host = fragment
                val binding = host.binding!!
                return (binding as SwipeRefreshBinding).recyclerView
            }

            else -> {
                val host = fragment
                val binding = host.binding!!
                return (binding as SwipeRefreshBinding).root
            }
        }
    }
}
