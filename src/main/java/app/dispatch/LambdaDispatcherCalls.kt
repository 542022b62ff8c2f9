package app.dispatch

import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Shows or hides the image viewer's chrome; hiding fades the overlay out and ends the viewer, as
 * back does (LambdaDispatcher kind 17: a tap outside the image).
 */
fun ImageViewerActivity.toggleUi(show: Boolean) {
    animateOverlay(show, viewModel.media != null)
}
