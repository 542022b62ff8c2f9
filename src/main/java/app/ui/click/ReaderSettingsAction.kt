/*
 * Supplies values from a WebtoonReaderFragment by kind: 0 returns its recycler view, 1 reads
 * pageAdapter and returns Unit, and any other kind returns the double-tap zoom preference.
 */
package app.ui.click

import app.ui.binding.ReaderListBinding

class ReaderSettingsAction(
    private val owner: WebtoonReaderFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // The fragment's binding must be non-null here, or the !! throws.
            0 -> (owner.binding!! as ReaderListBinding).recyclerView
            1 -> {
                owner.pageAdapter
                Unit
            }
            else -> owner.viewModel.readerPreferences.prefs.preferenceStore.booleanPreference("reader_double_tap_zoom", true).value
        }
    }
}
