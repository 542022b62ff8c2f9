package app.reader.settings2

import app.pages.ui.OnOffsetListener
import com.google.android.material.slider.Slider

/**
 * The page slider's listener: a page the user picks is opened by the reader activity.
 */
class SliderValueListener(private val sheet: ReaderSettingsSheet) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            (sheet.requireActivity() as OnOffsetListener).onOffsetChanged(value.toInt())
        }
    }
}
