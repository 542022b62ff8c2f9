/*
 * Returns the host activity's view-model store (case 0), creation extras (case 1) or provider
 * factory (any other case), the three inputs of a lazy view-model lookup.
 */
package app.profile

class ToolbarAction(private val fragment: ProfileFragment, private val caseIndex: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> fragment.requireHostActivity().viewModelStore
            1 -> fragment.requireHostActivity().defaultViewModelCreationExtras
            else -> fragment.requireHostActivity().defaultViewModelProviderFactory
        }
    }
}
