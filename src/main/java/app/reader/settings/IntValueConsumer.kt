/*
 * Maps an integer choice onto the reader boolean preference its index selects; each call builds
 * that preference from the store with default false.
 */
package app.reader.settings

class IntValueConsumer(
    private val fragment: ReaderSettingsFragment,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (index) {
            0 -> {
                val prefs = fragment.viewModel.readerPrefs.prefs
                val pref =
                    prefs.preferenceStore.booleanPreference("book_reader_width_alignment", false)
                // Only 1 sets width alignment true; 0 or 2 both store false.
                pref.setValue(value == 1)
            }

            else -> {
                val prefs = fragment.viewModel.readerPrefs.prefs
                val pref =
                    prefs.preferenceStore.booleanPreference("book_reader_paragraph_indent", false)
                pref.setValue(value == 0)
            }
        }
    }
}
