package app.reader

class ChapterLambda(
    private val fragment: ChapterDetailsFragment,
    private val index: Int
) : () -> Any? {

    /**
     * Index 0 yields the activity's store, 1 its extras, and any other index its factory.
     */
    override fun invoke(): Any? = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
