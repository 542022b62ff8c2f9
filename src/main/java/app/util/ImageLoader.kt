package app.util

import android.content.Context
import android.content.Intent
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/** Opens images in the app's image viewer. */
object ImageLoader {

    /** An intent that shows [urls] in the image viewer, starting at [index]. */
    @JvmStatic
    fun createIntent(context: Context, urls: Array<String>, index: Int): Intent =
        Intent(context, ImageViewerActivity::class.java)
            .putExtra("urls", urls)
            .putExtra(ImageViewerActivity.INDEX_KEY, index)
}
