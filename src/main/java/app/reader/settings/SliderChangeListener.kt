/*
 * Handles reader settings sliders: the index picks which preference a user drag writes and which
 * label it rewrites with the new value and a unit. Indices 0 to 3 cast the owner to
 * ReaderSettingsFragment and the binding to ReaderSettingsBinding. Any other index expects the
 * toolbar fragment and ToolbarBinding, so a mismatched pair throws ClassCastException. Changes not
 * made by the user are ignored, so setting a slider's value in code writes nothing.
 */
package app.reader.settings

import com.google.android.material.slider.Slider
import com.google.android.material.slider.Slider.OnChangeListener
import androidx.viewbinding.ViewBinding
import java.util.Locale
import ui.base.BaseBottomSheetFragment
import app.reader.settings2.ReaderSettingsFragment as ReaderToolbarFragment
import app.ui.binding.ReaderSettingsBinding
import app.ui.binding.ToolbarBinding

class SliderChangeListener(
    private val owner: BaseBottomSheetFragment<*>,
    private val binding: ViewBinding,
    private val index: Int
) :
    OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (index) {
            0 -> {
                if (fromUser) {
                    // The stored value is the slider value minus 1, times 10, truncated: 1.5
                    // stores 5, 1.25 stores 2, while the label shows 1.5 or 1.3.
                    val newValue = (value - 1) * 10
                    val prefs = (owner as ReaderSettingsFragment).viewModel.readerPrefs.prefs
                    val name = owner.getString(2131952480)
                    prefs.preferenceStore.intPreference(6, "book_reader_line_spacing")
                    .setValue(newValue.toInt())

                    val pxVal =
                        name + " " + String.format(Locale.ROOT, "%.1f", value) + "px"
                    (binding as ReaderSettingsBinding).textviewParagraphTextSpacing.text = pxVal
                }
            }

            1 -> {
                if (fromUser) {
                    // Stored truncated to Int, so 14.7 stores 14, and the label shows that same
                    // number.
                    val num = value.toInt()
                    ((owner as ReaderSettingsFragment).viewModel.readerPrefs.prefs.preferenceStore.intPreference(16, "book_reader_indent")).setValue(num)
                    (binding as ReaderSettingsBinding).textviewMarginSpacing.text =
                        owner.getString(2131952094) + " " + num + "px"
                }
            }

            // Container width is labelled with a percent sign, the other sliders with px.
            2 -> {
                if (fromUser) {
                    val num = value.toInt()
                    (owner as ReaderSettingsFragment).viewModel.readerPrefs.getContainerWidth()
                    .setValue(num)
                    (binding as ReaderSettingsBinding).textview5px.text =
                        owner.getString(2131951856) + " " + num + "%"
                }
            }

            3 -> {
                if (fromUser) {
                    val num = value.toInt()
                    (owner as ReaderSettingsFragment).viewModel.readerPrefs.getTextSize()
                    .setValue(num)
                    (binding as ReaderSettingsBinding).textviewLineTextSpacing.text =
                        owner.getString(2131952022) + " " + num + "px"
                }
            }

            else -> {
                // The manga toolbar's gap slider (sliderGap); its label is the gap text.
                if (fromUser) {
                    // Writes through the toolbar fragment's readerPreferences gap setting rather
                    // than readerPrefs.
                    val num = value.toInt()
                    ((owner as ReaderToolbarFragment).viewModel.readerPreferences.gapSetting()).setValue(num)
                    (binding as ToolbarBinding).textViewGap.text =
                        owner.getString(2131952038) + " " + num + "px"
                }
            }
        }
    }

}
