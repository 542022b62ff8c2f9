/*
 * Turns a font resource id into a Typeface through AndroidX ResourcesCompat.
 */
package app.ui.font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's bundled fonts.
 */
object FontLoader {
    /**
     * The result is nullable, so callers must handle a missing typeface.
     */
    fun load(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
