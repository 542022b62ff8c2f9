package callbacks

import android.view.View
import androidx.core.graphics.Insets

/**
 * A screen's window-insets callback: the view, the combined system-bar and keyboard insets, and the
 * keyboard height (0 while it is hidden). Null when the screen does not listen.
 */
typealias PaddingCallback = ((View, Insets, Int) -> Unit)?
