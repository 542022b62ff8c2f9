/*
 * Runs the inherited RenderEffect blur but swallows any Exception it throws, then returns the
 * bitmap it was given.
 */
package fragment

import android.graphics.Bitmap
import eightbitlab.com.blurview.RenderEffectBlur

/**
 * Safe blur transformation that catches exceptions
 */
class SafeBlurTransformation : RenderEffectBlur() {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        try {
            super.blur(bitmap, radius)
        } catch (_: Exception) {

        }
        return bitmap
    }
}
