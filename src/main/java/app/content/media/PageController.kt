package app.content.media

import app.files.StorageDirs
import app.image.ChapterPage
import app.image.ImageLoadResult
import app.image.ManagedImageLoader
import app.models.Server
import app.review.BackgroundTaskRunnable
import app.ui.text.LazyInitializer
import android.net.Uri
import manga.page.MangaPage
import okhttp3.OkHttpClient
import okhttp3.Request
import app.reader.settings2.ReaderPrefs
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Loads and caches the page images of the manga reader. It knows the image servers of the current
 * source (set once the source's list is loaded) and the reader's settings.
 */
class PageController(
    val storageDirs: StorageDirs,
    val httpClient: OkHttpClient,
    val prefs: ReaderPrefs
) : ManagedImageLoader {
    /** Page loads run on the IO dispatcher and outlive a single holder. */
    override val context: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The image servers the pages can be fetched from. */
    val pages = Servers()

    /** Page images already resolved, by page id. */
    private val loaded = HashMap<Long, Any>()

    /** Forgets the pages of the previous chapter. */
    fun reset() {
        synchronized(loaded) { loaded.clear() }
    }

    /**
     * A local page is read from its file, a saved chapter's page (zip:archive#entry) is copied from
     * its archive into the page cache. A remote page is fetched once into the page cache and
     * read from there afterwards; [invalid] fetches it again.
     */
    override fun load(page: ChapterPage, invalid: Boolean): Deferred<ImageLoadResult> = context.async {
        if (page is MangaPage && page.isLocal) {
            return@async PageFile(File(page.url), null)
        }
        val cached = synchronized(loaded) { loaded[page.id] } as? PageFile
        if (cached != null && !invalid && cached.file?.exists() == true) {
            return@async cached
        }
        val dir = File(storageDirs.context.cacheDir, "pages")
        dir.mkdirs()
        val file = File(dir, page.id.toString())
        if (page.url.startsWith("zip:")) {
            val uri = Uri.parse(page.url)
            (LazyInitializer(9, uri)() as ZipFile).use { zip ->
                (BackgroundTaskRunnable(zip, 14, uri)() as InputStream).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            return@async PageFile(file, null)
        }
        val request = Request.Builder().url(pageUrl(page)).build()
        val result = httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for page " + page.id)
            val body = response.body ?: throw IOException("Empty body for page " + page.id)
            file.outputStream().use { out -> body.byteStream().copyTo(out) }
            PageFile(file, body.contentType()?.toString())
        }
        synchronized(loaded) { loaded[page.id] = result }
        result
    }

    /** A relative page address is joined to the image server the reader settings choose. */
    private fun pageUrl(page: ChapterPage): String {
        val url = page.url
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        val servers = pages.getItems()
        val serverId = prefs.prefs.readerServer().value.key
        val server = servers.firstOrNull { it.serverId == serverId } ?: servers.firstOrNull()
            ?: return url
        return server.url.trimEnd('/') + "/" + url.trimStart('/')
    }

    /** A loaded page image file and its MIME type. */
    class PageFile(override val file: File?, override val mimeType: String?) : ImageLoadResult

    /**
     * The image servers of a source, in the order the source lists them.
     */
    class Servers {
        private var items: List<Server> = emptyList()

        fun setItems(servers: List<Server>?) {
            items = servers ?: emptyList()
        }

        fun getItems(): List<Server> = items
    }
}
