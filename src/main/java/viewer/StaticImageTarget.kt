package viewer

import app.ui.binding.ImageViewerBinding
import com.bumptech.glide.request.target.DrawableImageViewTarget

/** The image viewer's target for a still image (not GIF / WebP): the loaded drawable goes into the page's image view. */
class StaticImageTarget(binding: ImageViewerBinding) : DrawableImageViewTarget(binding.image)
