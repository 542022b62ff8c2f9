/*
 * Glide request listener with two modes picked by constructor. For an AttachmentView it hands the
 * loaded drawable to that view's onResourceReady callback. For a plain ImageView it switches
 * scaling to FIT_XY before display.
 */
package app.editor

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

class AttachmentImageTarget private constructor(
    private val kind: Int,
    private val view: View,
) : RequestListener<Drawable> {

    constructor(imageView: ImageView) : this(1, imageView)

    constructor(attachment: AttachmentView) : this(0, attachment)

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                (view as AttachmentView).apply {
                    onResourceReady?.invoke(resource)
                }
            }

            else -> {
                (view as ImageView).apply { scaleType = ImageView.ScaleType.FIT_XY }
            }
        }
        // false lets Glide put the image into its target as usual.
        return false
    }

    /**
     * Returning false leaves failure handling to Glide, so the target's own error handling still
     * runs and nothing extra happens here.
     */
    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
