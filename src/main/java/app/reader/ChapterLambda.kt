/*
 * Lazily supplies an object from the host activity, chosen by index: 0 its view-model store, 1 its
 * creation extras, and any other index its provider factory, cast to T.
 */
package app.reader

@Suppress("UNCHECKED_CAST")
class ChapterLambda<T>(
    private val fragment: ChapterDetailsFragment,
    private val index: Int
) : () -> T {

    override fun invoke(): T = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    } as T
}
