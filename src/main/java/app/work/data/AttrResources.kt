package app.work.data

import android.content.Context
import androidx.annotation.AttrRes

/**
 * The colour a theme attribute of the context points at (the chips take it as a colour int).
 */
object AttrResources {

    @JvmStatic
    fun getColorStateListFromAttr(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.resolveColor(context, attr)
}
