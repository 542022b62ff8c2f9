/*
 * Writes a pager switch's new checked state to its preference through the fragment's reader prefs:
 * index 0 is off-page turning, 1 is smooth scroll, and any other value is the pager option. Keys
 * and defaults match the reads in PagerSettingsFragment.
 */
package app.reader.settings2
import app.reader4.pagerOption

import android.widget.CompoundButton

class SwitchCheckedListener(
    private val fragment: PagerSettingsFragment,
    private val index: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (index) {
            0 -> {
                val prefs = fragment.getReaderPrefs().prefs
                prefs.preferenceStore.booleanPreference("reader_off_page_turning", false).setValue(checked)
            }
            1 -> {
                val prefs = fragment.getReaderPrefs().prefs
                prefs.preferenceStore.booleanPreference("reader_pager_smooth_scroll", false).setValue(checked)
            }
            else -> fragment.getReaderPrefs().prefs.pagerOption().value = checked
        }
    }
}
