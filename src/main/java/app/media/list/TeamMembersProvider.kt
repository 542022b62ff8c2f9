/*
 * Builds one of three objects for a MediaListFragment, chosen by bitmapRef: 0 gives the hosting
 * activity, 1 a FilterAdapter over the fragment's loading state, and any other value a
 * ScrollHelper on the binding's second list.
 */
package app.media.list

import app.catalog.media.FilterAdapter
import app.ui.binding.RecyclerPairBinding
import scroll.ScrollHelper

internal class TeamMembersProvider(
    private val mediaBundle: MediaListFragment,
    private val bitmapRef: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val source = mediaBundle
        return when (bitmapRef) {
            0 -> {
                source.requireActivity()
            }
            1 -> {
                FilterAdapter(mediaBundle, mediaBundle, mediaBundle.viewModel.loadingState)
            }
            else -> {
                // The cast throws ClassCastException if the binding is not RecyclerPairBinding.
                val binding = source.binding
                ScrollHelper(
                    (binding as RecyclerPairBinding).secondList,
                    mediaBundle.adapter,
                    intArrayOf(40),
                )
            }
        }
    }
}
