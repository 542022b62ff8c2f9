package app.image

import android.widget.ImageView
import app.files.StorageDirs
import app.reader.DefaultEnum
import com.bumptech.glide.Glide
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Base of the app's image file loaders (CoverImageLoader), built with the storage and the HTTP
 * client: an image is read from the files kept in [ImageFileCache] or fetched into it. Its
 * companion holds the view helpers the lists call.
 */
abstract class ImageLoader(
    protected val storageDirs: StorageDirs,
    protected val httpClient: OkHttpClient,
) : ManagedImageLoader {

    /** The loads run on the IO dispatcher and outlive a single holder. */
    override val context: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The file of [instance]; [cached] true skips the kept copy; [viewModel] follows a fetch. */
    abstract suspend fun loadImage(instance: ImageRequest, cached: Boolean, viewModel: MutableStateFlow<Int>): FileCheckResult

    /** The address the relative image links of [instance] are joined to. */
    abstract fun imageUrl(instance: ImageRequest): String

    /** [link] on the image server [server]. */
    abstract fun applyServer(link: String, server: DefaultEnum): String

    override fun load(page: ChapterPage, invalid: Boolean): Deferred<ImageLoadResult> = context.async {
        val result = loadImage(page as ImageRequest, invalid, MutableStateFlow(0))
        LoadedImage(result.file, null)
    }

    /**
     * Fetches the image of [request] from [server] into [ImageFileCache]; [progress] gets the share
     * read so far, in percent.
     */
    suspend fun downloadImage(request: ImageRequest, server: DefaultEnum, progress: MutableStateFlow<Int>): File {
        val link = (request as ImageItem).url
        val url = applyServer(
            if (link.startsWith("http://") || link.startsWith("https://")) link
            else imageUrl(request).trimEnd('/') + "/" + link.trimStart('/'),
            server,
        )
        val file = ImageFileCache.instance.fileFor(link)
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + url)
            val body = response.body ?: throw IOException("Empty body for $url")
            val total = body.contentLength()
            val part = File(file.path + ".part")
            part.outputStream().use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var read = 0L
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        out.write(buffer, 0, count)
                        read += count
                        if (total > 0) progress.value = (read * 100 / total).toInt()
                    }
                }
            }
            if (!part.renameTo(file)) throw IOException("Cannot keep $file")
        }
        return file
    }

    /** Stops the running loads and forgets the kept image files. */
    fun clear() {
        context.coroutineContext.cancelChildren()
        ImageFileCache.instance.clear()
    }

    /** A loaded image file and its MIME type. */
    class LoadedImage(override val file: File?, override val mimeType: String?) : ImageLoadResult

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
