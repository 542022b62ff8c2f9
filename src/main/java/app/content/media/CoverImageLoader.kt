/*
 * An ImageLoader for reader images that returns a stored file when one exists and otherwise
 * downloads from the main server, wrapping the file in a FileCheckResult.
 */
package app.content.media

import api.ApiConfig
import api.ApiUtils
import kotlinx.coroutines.flow.MutableStateFlow
import app.files.StorageDirs
import app.image.FileCheckResult
import app.image.ImageFileCache as AppUtils
import app.image.ImageLoader
import app.image.ImageRequest
import okhttp3.OkHttpClient
import app.reader.DefaultEnum
import java.io.File
import ui.reader.adapter.Image

class CoverImageLoader(storageDirs: StorageDirs, httpClient: OkHttpClient) :
    ImageLoader(storageDirs, httpClient) {

    /**
     * The cast to Image throws ClassCastException for other request types.
     */
    override suspend fun loadImage(instance: ImageRequest, cached: Boolean, viewModel: MutableStateFlow<Int>) =
        fetchImageFile(
            instance as Image, cached, viewModel
        )

    /**
     * Every request gets the same URL: the scheme, configured host and slash joined.
     */
    override fun imageUrl(instance: ImageRequest): String = "${
         ApiUtils.buildUrl("https://", ApiConfig.host, "/")}"

    /**
     * Links stay unchanged whatever server is passed.
     */
    override fun applyServer(link: String, server: DefaultEnum): String {
        return link
    }

    suspend fun fetchImageFile(request: Image, cached: Boolean, viewModel: MutableStateFlow<Int>): FileCheckResult {
        val instance = FileCheckResult.instance
        var file: File? = null
        // Look for a stored copy first unless the flag is set
        if (!cached) {
            // Stored copies are looked up by the request format's key.
            file = AppUtils.instance.find(request.format.key())
        }
        if (file == null) {
            val image = this.downloadImage(
                request,
                DefaultEnum.MAIN,
                viewModel
            )
            file = image
        }
        // The stored or downloaded file is checked with code 0.
        return instance.checkFileResult(0, file)
    }
}
