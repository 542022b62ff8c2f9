package app.events

import androidx.fragment.app.Fragment
import app.ui.util.AppUtils
import ru.zenvavo.client.model.Toast
import util.thread.DimensionUtils

/**
 * Shows a one-off event a screen's view model sends: a Toast is shown as the app's dialog toast
 * 12 dp above the bottom; other events are the screen's own to handle.
 */
fun Fragment.handleEvent(event: Any?) {
    if (event is Toast) AppUtils.showDialogToast(this, event, DimensionUtils.dpToPx(12f), 2)
}
