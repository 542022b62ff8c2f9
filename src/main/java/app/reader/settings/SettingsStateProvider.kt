/*
 * Supplies, by index, the host activity's view model store (0), default creation extras (1) or
 * default factory (any other), cast unchecked to T; requireActivity throws if the fragment is
 * detached.
 */
package app.reader.settings

@Suppress("UNCHECKED_CAST")
class SettingsStateProvider<T>(
    private val fragment: ReaderSettingsFragment,
    private val index: Int
) : () -> T {
    override fun invoke(): T {
        when (index) {
            0 -> {
                return fragment.requireActivity().viewModelStore as T
            }

            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras as T
            }

            else -> {
                return fragment.requireActivity().defaultViewModelProviderFactory as T
            }
        }
    }
}
