/*
 * Runs the inherited blur but swallows any Exception it throws, then returns the same bitmap it
 * was given, whatever the blur did.
 */
package fragment

import android.content.Context
import android.graphics.Bitmap
import eightbitlab.com.blurview.RenderScriptBlur

/**
 * Context-dependent blur transformation that catches exceptions
 */
class ContextBlurTransformation(context: Context) : RenderScriptBlur(context) {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        try {
            super.blur(bitmap, radius)
        } catch (_: Exception) {

        }
        return bitmap
    }
}
