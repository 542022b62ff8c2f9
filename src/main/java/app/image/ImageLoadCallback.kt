package app.image

import android.net.Uri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

/**
 * Receives the stages of loading one page image: start, the file to show, shown, failed.
 */
interface ImageLoadCallback {
    fun onLoadingStarted() {}

    fun setImageUri(uri: Uri, mimeType: String?) {}

    fun onImageLoaded() {}

    fun onImagePageShown() {}

    fun onError(e: Throwable?) {}

    fun onLoadFailed(e: GlideException?, target: Target<*>) {}

    fun onImageReady(resource: Any?, dataSource: DataSource, model: Any) {}
}
