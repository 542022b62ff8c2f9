package app.ui.widget

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton

/** Builds the toolbar's action buttons (the note editor's save and delete). */
object ButtonFactory {
    /** A MaterialButton with wrap-content margin layout params, which the callers adjust. */
    @JvmStatic
    fun createButton(context: Context): MaterialButton {
        val button = MaterialButton(context)
        button.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return button
    }
}
