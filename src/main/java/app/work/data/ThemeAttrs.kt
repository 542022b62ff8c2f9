package app.work.data

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * Theme attribute lookups: the colour an attribute of the context's theme points at.
 */
object ThemeAttrs {

    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun color(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolveAttr(context: Context, @AttrRes attrResId: Int): Int = resolveColor(context, attrResId)

    /** An intent that lets the user pick one image. */
    @JvmStatic
    fun imagePickIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
}
