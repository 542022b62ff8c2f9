package app.ui.snackbar

import android.view.View
import com.skydoves.balloon.Balloon

/** Shows the app's snackbar-like tooltips. */
object SnackbarHelper {
    /**
     * Shows [toast] above [anchor], moved by [xOffset] and [yOffset] pixels; [flags] is the
     * default-arguments mask of the call and is not read.
     */
    fun show(toast: Balloon, anchor: View, xOffset: Int, yOffset: Int, flags: Int) {
        toast.showAlignTop(anchor, xOffset, yOffset)
    }
}
