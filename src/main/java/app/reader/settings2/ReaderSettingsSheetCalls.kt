package app.reader.settings2

import android.widget.LinearLayout
import app.ui.binding.SliderScrollBinding

/** The page slider sheet's header row; a tap on it closes the sheet. */
val SliderScrollBinding.actionLayout: LinearLayout get() = container
