/*
 * Keeps one mutable target slot that serves two roles. As a Glide TransitionFactory, it caches a
 * cross-fade there. blurBitmap reads the same slot as its RenderScript context. Each role casts
 * target to its own type, so an instance works in one role only. The companion adds a string key
 * builder and a horizontal bitmap mirror.
 */
package app.util4

import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class CompositeHelper : TransitionFactory<Drawable>
{
    var target: Any? = null

    constructor(item: Any?) {
        this.target = item
    }

    constructor()

    companion object Companion {


        @JvmStatic
        fun buildKey(name: String, value: String): String {
            // For example, buildKey("a", "b") gives "a|T|b|*".
            return "$name|T|$value|*"
        }


        @JvmStatic
        fun mirrorBitmap(bitmap: Bitmap): Bitmap
        {
            val matrix = Matrix()
            // A negative x scale flips the image left to right, and the height is unchanged.
            matrix.preScale(-1.0f, 1.0f)
            val d = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                false
            )
            // Sets the density to DENSITY_DEFAULT (160), whatever the source bitmap's density was.
            d.setDensity(DisplayMetrics.DENSITY_DEFAULT)
            return d
        }
    }

    override fun build(source: DataSource, isFirstResource: Boolean): Transition<Drawable>
    {
        // The memory cache gets no transition; every other source shares one lazily created cross-fade
        val effect: Transition<Drawable>
        // The cross-fade is cached in target, so target must be null or a
        // DrawableCrossFadeTransition when this runs.
        if (source == DataSource.MEMORY_CACHE) {
            effect = NoTransition.get()
        } else {
            if (this.target as DrawableCrossFadeTransition? == null) {
                // A 300 ms fade, where false means the old drawable is not faded out while the new
                // one fades in.
                this.target = DrawableCrossFadeTransition(300, false)
            }
            effect = this.target as DrawableCrossFadeTransition
        }
        return effect
    }

    fun blurBitmap(inputBitmap: Bitmap, radius: Int): Bitmap
    {
        if (radius == 0) {
            // Radius 0 returns the caller's own bitmap, not a copy.
            return inputBitmap
        }
        var radius2: Int
        var inSampleSize: Float
        // Radii above 25 are applied as 25 on a proportionally downscaled copy
        if (radius > 25) {
            // For example, radius 50 gives a factor of 2.0, so a 1000x600 bitmap is blurred at
            // 500x300 with radius 25.
            inSampleSize = radius * 1.0f / 25
            radius2 = 25
        }
        else {
            inSampleSize = 1.0f
            radius2 = radius
        }
        val inputRatio: Bitmap = if (inSampleSize == 1.0f) {
            // Copying keeps the caller's bitmap untouched, since copyTo later overwrites the
            // working bitmap.
            inputBitmap.copy(inputBitmap.getConfig(), false)
        }
        else {
            // toInt truncates, so 999 / 2.0 becomes 499.
            val width = (inputBitmap.getWidth() / inSampleSize).toInt()
            val height = (inputBitmap.getHeight() / inSampleSize).toInt()
            Bitmap.createScaledBitmap(inputBitmap, width, height, false)
        }
        val renderScript = this.target as RenderScript?
        val inputBitmap2 = Allocation.createFromBitmap(renderScript, inputRatio)
        val type = inputBitmap2.getType()
        val a = Allocation.createTyped(
            renderScript,
            type
        )
        val r = ScriptIntrinsicBlur.create(
            renderScript,
            Element.U8_4(renderScript)
        )
        r.setRadius(radius2.toFloat())
        r.setInput(inputBitmap2)
        r.forEach(a)
        // The blur is written back into the working bitmap, which stays at its reduced size when
        // downscaled. The three destroy calls then free the native allocations and the script.
        a.copyTo(inputRatio)
        inputBitmap2.destroy()
        a.destroy()
        r.destroy()
        return inputRatio
    }


}
