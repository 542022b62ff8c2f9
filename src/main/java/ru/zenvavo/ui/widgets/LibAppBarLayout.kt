/*
 * When the inflated background is a MaterialShapeDrawable with a fill color, the app bar swaps it
 * for a plain color background of that fill's default color.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

class LibAppBarLayout(context: Context, attrs: AttributeSet?) :
    AppBarLayout(context, attrs) {
    init {
        if (background is MaterialShapeDrawable) {
            if ((background as MaterialShapeDrawable).fillColor != null) {
                val colorStateList = (background as MaterialShapeDrawable).fillColor
                setBackgroundColor(colorStateList!!.defaultColor)
            }
        }
    }
}
