package content

import android.view.View

/**
 * Supplies the content view of a popup (Popups.show): kinds 2, 7 and 8 all hand over the view
 * they were built with (the picker of a popup list).
 */
class ViewSupplier(private val view: Any?, private val kind: Int) : () -> View {
    override fun invoke(): View = when (kind) {
        else -> view as View
    }
}
