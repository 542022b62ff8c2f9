package app.image

import android.net.Uri

/**
 * The view side of one reader page: shows the loading state, the progress, the image or the error.
 */
interface PageLoader : ImageLoadCallback {
    fun onLoadStarted() {}

    fun onStateChanged() {}

    fun onProgress(percent: Int) {}

    fun setProgress(progress: Int) {}

    fun onPageReady() {}

    fun showLoading() {}

    fun hideLoading() {}

    fun showPage() {}

    fun loadImage(uri: Uri, priority: Int) {}

    fun loadPageUri(uri: Uri, index: Int) {}

    fun onImageLoaded(src: Uri, type: Int) {}

    fun clearImage() {}

    fun hideImage() {}
}
