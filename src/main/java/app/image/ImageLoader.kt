package app.image

import android.widget.ImageView
import app.files.StorageDirs
import com.bumptech.glide.Glide
import okhttp3.OkHttpClient

/**
 * Base of the app's image file loaders (CoverImageLoader), built with the storage and the HTTP
 * client; its companion holds the view helpers the lists call.
 */
abstract class ImageLoader(
    protected val storageDirs: StorageDirs,
    protected val httpClient: OkHttpClient,
) {
    companion object {
        /** A cover into [imageView], [placeholder] while loading and when the url is missing. */
        @JvmStatic
        fun loadCover(imageView: ImageView, url: String?, placeholder: Int) =
            images.ImageLoader.load(imageView, url, placeholder)

        /**
         * [url] into [imageView], falling back to the image at [placeholderUrl] when it is missing
         * or fails; [host] is the screen asking (the load follows the view's lifecycle).
         */
        @JvmStatic
        fun load(imageView: ImageView, host: Any?, url: String?, placeholderUrl: String?, flag: Boolean) {
            val glide = Glide.with(imageView)
            glide.load(url)
                .error(glide.load(placeholderUrl))
                .into(imageView)
        }
    }
}
