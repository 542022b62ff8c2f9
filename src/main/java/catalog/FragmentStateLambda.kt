package catalog

// Producers for the fragment's view model lookup; any other index yields the fragment itself.
class FragmentStateLambda(
    private val fragment: CatalogFragment,
    private val index: Int,
) : () -> Any? {
    /**
     * u1() is looked up again on every call, so its result is never cached.
     */
    override fun invoke(): Any =
        when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
