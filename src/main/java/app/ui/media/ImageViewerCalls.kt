package app.ui.media

import ru.zenvavo.ui.preview.image.ImageViewerLayout

/* The names the pinch listener calls the image viewer by. */

/** Half the image's height (0 while no image is laid out). */
fun ImageViewerLayout.halfImageHeight(): Float = halfImageHeight

/** Moves the image to the current [ImageViewerLayout.zoomScale] around the focal point. */
fun ImageViewerLayout.zoomTo(focalX: Float, focalY: Float) = zoomTo(zoomScale, focalX, focalY)
