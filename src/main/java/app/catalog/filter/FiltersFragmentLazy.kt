/*
 * Lazy initializers used by ButtonListFragment, chosen by type. Type 0 returns its parent
 * FiltersFragment, type 1 builds a FilterAdapter from it, and any other type builds a span lookup,
 * or null while no binding exists.
 */
package app.catalog.filter

internal class FiltersFragmentLazy(
    private val owner: ButtonListFragment,
    private val type: Int
) : () -> Any? {

    override fun invoke() = when (type) {
        0 -> owner.parentFragment as FiltersFragment
        1 -> {
            val fragment = owner.itemsLazy.value as FiltersFragment
            FilterAdapter(fragment.prefs, fragment, "main")
        }
        else -> if (owner.hasBinding()) FilterSpanSizeLookup(
            owner.binding!!.recyclerView,
            owner.getAdapter(),
            intArrayOf(1)
        ) else null
    }
}
