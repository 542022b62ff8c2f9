/*
 * Each call returns one part of the host activity's view-model setup, chosen by index: 0 gives the
 * store, 1 the creation extras, and any other index the factory.
 */
package app.stats2

class ProviderGetter(
    private val fragment: StorageSettingsFragment,
    private val index: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
