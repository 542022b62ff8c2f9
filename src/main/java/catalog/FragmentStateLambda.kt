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
            0 -> fragment.requireActivity().q0()
            1 -> fragment.requireActivity().T()
            2 -> fragment.requireActivity().S()
            else -> fragment
        }
}
