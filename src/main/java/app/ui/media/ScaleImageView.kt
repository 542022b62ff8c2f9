/*
 * An image view that loads a Uri through Glide, with itself as both target and request listener.
 * It records the loaded drawable's intrinsic size in sWidth and sHeight, and onMeasure uses that
 * size to follow the image's aspect ratio. Load success and failure are forwarded to an optional
 * SubsamplingScaleImageView.OnImageEventListener. The class is abstract but declares no abstract
 * members.
 */
package app.ui.media

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.max

abstract class ScaleImageView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatImageView(context, attrs), RequestListener<Drawable> {

    /**
     * Receives onReady after each successful load, and onImageLoadError with Glide's exception on
     * failure.
     */
    var onImageEventListener: SubsamplingScaleImageView.OnImageEventListener? = null
    var sWidth = 0
    var sHeight = 0

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val drawable = resource as Drawable
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        sWidth = width
        sHeight = height
        if (sWidth > 0) {
            val scale = this.width.toFloat() / sWidth
            Matrix().setScale(scale, 1.0f)
        }
        onImageEventListener?.onReady()
        // Glide still sets the drawable on the view.
        return false
    }

    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onImageEventListener?.onImageLoadError(exception)
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        // True when the parent does not fix that dimension (AT_MOST or UNSPECIFIED), so it may
        // follow the image.
        val heightSpecified = heightMode != View.MeasureSpec.EXACTLY
        val widthSpecified = widthMode != View.MeasureSpec.EXACTLY

        val bitmapWidth = sWidth
        val bitmapHeight = sHeight

        var finalWidth = widthSize
        var finalHeight = heightSize

        // Until an image has loaded, sWidth and sHeight are 0 and the spec sizes are used as they
        // are.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            when {
                // When both dimensions are free, the image's own pixel size is requested.
                widthSpecified && heightSpecified -> {
                    finalWidth = bitmapWidth
                    finalHeight = bitmapHeight
                }
                // Only the height is free, so it follows the aspect ratio: an 800×1200 image at an
                // exact width of 1080 gets height 1620.
                heightSpecified -> finalHeight =
                    (bitmapHeight.toDouble() / bitmapWidth * widthSize).toInt()
                // Only the width is free, so it is derived from the given height by the aspect
                // ratio.
                widthSpecified -> finalWidth =
                    (bitmapWidth.toDouble() / bitmapHeight * heightSize).toInt()
            }
            // resolveSize keeps the result within an AT_MOST limit and uses the spec size for
            // EXACTLY.
            finalWidth = View.resolveSize(finalWidth, widthMeasureSpec)
            finalHeight = View.resolveSize(finalHeight, heightMeasureSpec)
        }

        finalWidth = max(finalWidth, suggestedMinimumWidth)
        finalHeight = max(finalHeight, suggestedMinimumHeight)

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Crossfade is off and Glide's disk cache is not used. The outcome arrives in onResourceReady
     * or onLoadFailed.
     */
    fun setImage(uri: Uri) {
        Glide
            .with(this)
            .load(uri)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(this)
            .into(this)
    }

}
