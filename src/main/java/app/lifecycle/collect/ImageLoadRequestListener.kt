/*
 * Forwards a Glide request's failure or ready drawable to an ImageLoadCallback without consuming
 * the event, so Glide still updates its target itself.
 */
package app.lifecycle.collect

import android.graphics.drawable.Drawable
import app.image.ImageLoadCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hands a Glide request's outcome to an [ImageLoadCallback]; Glide still sets the image. */
class ImageLoadRequestListener(private val callback: ImageLoadCallback) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        callback.onLoadFailed(e, target)
        // Returning false lets Glide go on to show the error or placeholder drawable; true would
        // leave the target untouched.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        callback.onImageReady(resource, dataSource, model)
        // False again, so Glide sets the drawable on the target after the callback.
        return false
    }
}
