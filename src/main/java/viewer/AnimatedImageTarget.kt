package viewer

import android.widget.ImageView
import app.ui.binding.ImageViewerBinding
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * The image viewer's target for a GIF or WebP that may be animated: Glide's image-view target starts
 * an animated drawable once it is shown and stops it when the page's view stops.
 */
class AnimatedImageTarget(binding: ImageViewerBinding, image: ImageView) : DrawableImageViewTarget(image)
