/*
 * Supplies lazy values for TabsFragment by kind: the parent fragment, the tabId argument, a new
 * TabsAdapter, or a ScrollHelper.
 */
package ui.tabs

import scroll.ScrollHelper

class TabLazyFactory<T>(
    private val fragment: TabsFragment,
    private val kind: Int,
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> fragment.requireParentFragment()
        1 -> fragment.requireArguments().getInt("tabId")
        2 -> {
            TabsAdapter(
                fragment.requireParentFragment() as TabsFragment2,
                fragment.requireParentFragment() as TabsFragment2,
            ).apply {
                addDelegate(40, footerStateDelegate(fragment.requireParentFragment() as TabsFragment2))
            }
        }

        else -> {
            // Needs the fragment's view to exist, because binding!! throws otherwise.
            val binding = fragment.binding!!
            ScrollHelper(
                binding.recyclerView,
                fragment.adapter,
                intArrayOf(40),
            )
        }
    } as T
}
