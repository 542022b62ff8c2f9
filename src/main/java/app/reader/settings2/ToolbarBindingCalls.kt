package app.reader.settings2

import ru.zenvavo.ui.widgets.LibSwitch
import app.ui.binding.ToolbarBinding

/** The double-tap-zoom switch: its row forwards taps to it (ForwardClickListener kind 0). */
val ToolbarBinding.nextButton: LibSwitch
    get() = switchDoubleTapZoom

/** The hide-page-number switch: its row forwards taps to it (ForwardClickListener kind 1). */
val ToolbarBinding.prevButton: LibSwitch
    get() = switchHidePageNumber
