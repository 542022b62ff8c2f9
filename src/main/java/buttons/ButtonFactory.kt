/*
 * Builds borderless MaterialButtons for toolbar actions, using the layout params the caller passes
 * in.
 */
package buttons

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton

/** Builds the icon-only action buttons of the app toolbar. */
object ButtonFactory {

    @JvmStatic
    fun create(context: Context, layoutParams: ViewGroup.LayoutParams): MaterialButton =
        MaterialButton(context, null, androidx.appcompat.R.attr.borderlessButtonStyle).apply {
            this.layoutParams = layoutParams
            // Zeroing the insets and both minimum widths lets the button size itself to its icon
            // rather than to the style's defaults.
            insetTop = 0
            insetBottom = 0
            minWidth = 0
            minimumWidth = 0
        }
}
