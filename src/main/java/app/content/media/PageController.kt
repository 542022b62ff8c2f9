package app.content.media

import app.files.StorageDirs
import app.models.Server
import okhttp3.OkHttpClient as HttpClient
import app.reader.settings2.ReaderPrefs

/**
 * Loads and caches the page images of the manga reader. It knows the image servers of the current
 * source (set once the source's list is loaded) and the reader's settings.
 */
class PageController(
    val storageDirs: StorageDirs,
    val httpClient: HttpClient,
    val prefs: ReaderPrefs
) {
    /** The image servers the pages can be fetched from. */
    val pages = Servers()

    /** Page images already resolved, by page id. */
    private val loaded = HashMap<Long, Any>()

    /** Forgets the pages of the previous chapter. */
    fun reset() {
        synchronized(loaded) { loaded.clear() }
    }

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
