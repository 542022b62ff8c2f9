package app.ui.folders

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Window insets as ImagePreviewFragment reads them: [type] = the WindowInsetsCompat.Type bits present, [insets] = their union. */
class AppliedInsets(val type: Int, val insets: Insets)

/** Calls [block] with the system-bar and display-cutout insets each time the view receives window insets. */
fun View.applyInsets(block: (AppliedInsets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        var type = 0
        if (windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()) != Insets.NONE) {
            type = type or WindowInsetsCompat.Type.systemBars()
        }
        if (windowInsets.displayCutout != null) {
            type = type or WindowInsetsCompat.Type.displayCutout()
        }
        block(AppliedInsets(type, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())))
        windowInsets
    }
}
