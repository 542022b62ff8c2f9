/*
 * Writes a switch's checked state to the reader preference its index selects: 0 the
 * chapter-header-disabled flag, 1 the volume-button flag, any other index the progress flag,
 * inverted so that checked hides progress.
 */
package app.reader.settings

import android.widget.CompoundButton

class CheckedChangeListener(
    private val fragment: ReaderSettingsFragment,
    private val index: Int
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when(index) {
            0 -> {
                fragment.viewModel.readerPrefs.isChapterHeaderDisabled().setValue(checked)
            }

            1 -> {
                fragment.viewModel.readerPrefs.prefs.readerVolumeButtons().setValue(checked)
            }

            else -> {
                fragment.viewModel.readerPrefs.isProgressShown().setValue(!checked)
            }
        }
    }

}
