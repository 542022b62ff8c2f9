/*
 * Returns the hosting activity's view-model store for id 0, its default creation extras for id 1,
 * and its default factory for any other id.
 */
package app.reader3

class ReaderActionFunction(val fragment: BookReaderFragment, val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
