/*
 * Saves a switch's checked state to a boolean preference chosen by kind: 0 writes
 * reader_hide_page_number and any other kind writes reader_double_tap_zoom, so the toggle is
 * stored as soon as it flips.
 */
package app.reader.settings2

import android.widget.CompoundButton

/**
 * Слушатель изменений OnCheckedChanges в ReaderSettingsFragment
 */

class CheckedChangeListener(val owner: ReaderSettingsFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(kind) {
            0 -> {
                owner.viewModel.readerPreferences.prefs.preferenceStore.booleanPreference("reader_hide_page_number", true).setValue(isChecked)
            }
            else -> {
                owner.viewModel.readerPreferences.prefs.preferenceStore.booleanPreference("reader_double_tap_zoom", true).setValue(isChecked)
            }
        }
    }
}
