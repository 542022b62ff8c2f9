package app.buttons

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton

/** Builds the outlined buttons that list headers add beside their own controls. */
object ButtonFactory {

    /** An outlined button sized to its content; callers set its text, icon, stroke and click. */
    @JvmStatic
    fun create(context: Context): MaterialButton =
        MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
}
