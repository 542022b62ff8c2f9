package uihelpers

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.zenvavo.client.model.Toast

/**
 * Shows the message of [toast] at the bottom of this view's screen area for a short time.
 */
fun View.showMessage(toast: Toast) {
    Snackbar.make(this, toast.message, Snackbar.LENGTH_SHORT).show()
}
