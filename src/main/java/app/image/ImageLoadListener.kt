package app.image

import android.net.Uri
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import manga.page.MangaPage
import app.image.PageStatus as PageState

/**
 * A [SubsamplingScaleImageView.OnImageEventListener] that maps image load events to events for the provided
 * [ImageLoadCallback]. This class also loads the page image and can load it again.
 */
class ImageLoadListener(
    private val loader: ManagedImageLoader,
    val callback: ImageLoadCallback
) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
    /**
     * Callbacks here touch views, so they run on the main thread; immediate skips a re-dispatch
     * when already on it.
     */
    private val scope = loader.context + Dispatchers.Main.immediate

    /**
     * Latest load; each new launch joins the previous one first, so loads never overlap.
     */
    var job: Job? = null
    /** The result data from the loader. */
    var result: ImageLoadResult? = null

    /** The state of the page. */
    var state: PageState = PageState.EMPTY

    /**
     * The number of times the page has tried to reload its image.
     */
    val retryCount = AtomicInteger(0)

    private suspend fun loadImage(
        page: ChapterPage,
        loadedImageInvalid: Boolean
    ) {
        state = PageState.LOADING
        callback.onLoadingStarted()
        try {
            val loadable = loader.load(page, loadedImageInvalid)

            result = coroutineScope { loadable.await() }
            state = PageState.LOADED

            // Reading the file reference happens off the main thread.
            val file = withContext(Dispatchers.IO) { result?.file }
            check(file != null) { "Required value was null." }
            callback.setImageUri(Uri.fromFile(file), result!!.mimeType)
        } catch (error: Throwable) {
            // Rethrown so cancelling the job stops the load instead of reporting an error.
            if (error is CancellationException) throw error

            if (retryCount.get() < 0) {
                retryCount.set(retryCount.get() + 1)
                loadImage(page, loadedImageInvalid)
            } else {
                state = PageState.ERROR
                callback.onError(error)
                error.printStackTrace()
            }
        }
    }


    override fun onReady() {
        state = PageState.SHOWING
        callback.onImagePageShown()
    }
    /**
     * Starts the load of an image.
     */
    fun launchLoad(data: ChapterPage) {
        val previous = job
        // Waiting for the earlier job keeps its state changes and callbacks from interleaving with
        // this load.
        job = scope.launch {
            previous?.join()
            loadImage(data, false)
        }
    }

    /**
     * Waits for the running load and loads the page again, treating the loaded image as invalid.
     */
    suspend fun retryLoad(data: MangaPage) {
        job?.join()
        // This reload passes true, marking the previously loaded image as invalid.
        retryCount.set(retryCount.get() + 1)
        loadImage(data, true)
    }

    /** The state of the page, by the name the page holders use. */
    var status: PageState
        get() = state
        set(value) {
            state = value
        }

    /**
     * Loads [data] again after the running load, treating the loaded image as invalid, then calls
     * [onLoaded] (the page's retry button).
     */
    fun load(data: ChapterPage, onLoaded: () -> Unit) {
        val previous = job
        job = scope.launch {
            previous?.join()
            loadImage(data, true)
            onLoaded()
        }
    }


    override fun onImageLoaded() {
        callback.onImageLoaded()
    }

    override fun onImageLoadError(e: Exception) {
        val file = result?.file
        // An IOException while the loaded file still exists is reported only after the current job
        // finishes.
        if (state == PageState.LOADED && e is IOException && file != null && file.exists()) {
            checkNotNull(result)
            val previous = job
            job = scope.launch {
                previous?.join()
                state = PageState.ERROR
                callback.onError(e)
            }
        } else {
            state = PageState.ERROR
            callback.onError(e)
        }
    }
}
