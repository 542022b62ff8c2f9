package app.comments2

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.image.ImageItem
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Opens the image viewer at the one image of its item, using the bookmark screen's media, and
 * ignores taps that follow the previous tap too closely.
 */
class DebouncedImageClickListener(
    val reader: BookmarkFragment,
    val item: ImageItem
) : View.OnClickListener {

    /**
     * Starting at 0 lets the first tap pass, since uptimeMillis is already far above 600 by then.
     */
    var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val now = SystemClock.uptimeMillis()
        val elapsed = now - lastClickTime
        // The time is stored even for ignored taps. Taps 500 ms apart are therefore all dropped
        // after the first, because each one renews the window.
        lastClickTime = now
        // Clicks within 600 ms of the previous click are ignored.
        if (elapsed <= 600) {
            return
        }

        val context: Context = reader.requireActivity()
        val packageContext = reader.requireContext()
        val viewModel = reader.viewModel
        // The viewer gets a one-element URL array, so position 0 is this item's image.
        val urls = arrayOf(item.url)
        val media: Media = viewModel.media
        val intent = Intent(packageContext, ImageViewerActivity::class.java)
        intent.putExtra("urls", urls)
        intent.putExtra("position", 0)
        intent.putExtra("media", media)
        context.startActivity(intent)
    }
}
