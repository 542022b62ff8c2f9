/*
 * Lazily supplies the host activity's ViewModel store, creation extras or provider factory,
 * reading each only when invoked.
 */
package app.reader

import androidx.fragment.app.Fragment

// Returns one of the host activity's values, chosen by [kind]
class FragmentAccessor(
    private val kind: Int,
    private val fragment: Fragment,
) : Function0<Any?> {
    /**
     * Kinds 0 and 3 give the store, 1 and 4 the extras, and any other value the factory;
     * requireActivity throws once the fragment is detached.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
