package fragment

import android.graphics.Bitmap
import util.blur.BaseBlurTransformation

/**
 * Safe blur transformation that catches exceptions
 */
class SafeBlurTransformation : BaseBlurTransformation() {
    /**
     * Exceptions from the base blur are swallowed; the bitmap passed in is always the one
     * returned.
     */
    override fun transform(bitmap: Bitmap, radius: Float): Bitmap {
        try {
            super.transform(bitmap, radius)
        } catch (_: Exception) {

        }
        return bitmap
    }
}
