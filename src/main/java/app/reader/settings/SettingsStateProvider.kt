package app.reader.settings

class SettingsStateProvider(
    private val index: Int,
    private val fragment: ReaderSettingsFragment
) : () -> Any {
    /**
     * Every branch reads from the host activity; requireActivity throws while the fragment is not
     * attached.
     */
    override fun invoke(): Any {
        when (index) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }

            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
