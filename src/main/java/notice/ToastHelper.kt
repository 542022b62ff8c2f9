package notice

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.notice.MessageLevel
import ru.zenvavo.client.model.Toast

/**
 * Shows a Toast message as a snackbar over [container], lifted by [bottomOffset] pixels (above the
 * reader's bottom bar), anchored to [anchor] when given. A silent toast shows nothing.
 */
object ToastHelper {
    @JvmStatic
    @JvmOverloads
    fun show(
        container: View,
        toast: Toast,
        bottomOffset: Float = 0f,
        anchor: View? = null,
        context: Context? = null,
        mask: Int = 0
    ) {
        if (toast.type == MessageLevel.SILENT) return
        val snackbar = Snackbar.make(context ?: container.context, container, toast.message, Snackbar.LENGTH_SHORT)
        if (anchor != null) {
            snackbar.anchorView = anchor
        } else {
            snackbar.view.translationY = -bottomOffset
        }
        snackbar.show()
    }
}
