/*
 * Holds one reader page in a RecyclerView. bind empties the holder, stores the PageItem, gives the
 * page to the layout, lets the subclass draw through bindContent and starts the image load on the
 * holder's ImageLoadListener. That listener calls back into the PageLoader methods here, which
 * show a lazily inflated loading overlay, update its progress, pass on the loaded uri, apply the
 * fit setting, or build an error overlay with retry and close buttons. Those buttons report to
 * onClick, which reloads in place or forwards to the fragment. On creation each holder also starts
 * collecting the page setting for the fragment's lifecycle.
 */
package reader
import app.image.PageState
import app.reader4.pageSetting

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import manga.page.MangaPage
import ui.reader.adapter.PageItem
import app.image.ImageLoadListener
import app.image.PageLoader
import app.image.PageStatus
import app.content.media.PageController
import app.reader.ReaderMode
import ru.zenvavo.R
import ru.zenvavo.databinding.ReaderPageBinding
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import app.reader4.NotesFragmentBase
import app.reader4.PageListener

abstract class PageViewHolder(
    view: View,
    val loader: PageController,
    listener: PageListener,
    val lifecycleOwner: NotesFragmentBase<*>,
) : RecyclerView.ViewHolder(view), PageLoader, View.OnClickListener {
    /**
     * This throws ClassCastException if the view is not a ReaderPageLayout.
     */
    val binding = ReaderPageBinding.bind(view as ReaderPageLayout)
    /**
     * The listener must be the fragment itself, or this cast throws ClassCastException.
     */
    val navigator = listener as NotesFragmentBase<*>
    lateinit var item: PageItem
    /**
     * The JVM getter is renamed so it does not clash with the getLoadingView() function, which
     * inflates the overlay on demand.
     */
    @get:JvmName("getLoadingViewOrNull")
    var loadingView: FrameLayout? = null
    var errorView: FrameLayout? = null
    var job: Function1<*, *>? = null
    /**
     * state, pager, imageEventListener and processor all return this one object.
     */
    val imageListener = ImageLoadListener(loader, this)

    /** The page's load state, by the name the pager reads it. */
    val state: PageState get() = imageListener

    /** The page's loader, by the name the webtoon reader reads it. */
    val pager: ImageLoadListener get() = imageListener
    /**
     * These are jobs tied to the current page, and reset cancels and clears them before a new page
     * is bound.
     */
    val pendingJobs = mutableListOf<Job>()
    var isIdle = true

    /**
     * The isInitialized check makes a read before the first bind return null instead of throwing
     * UninitializedPropertyAccessException.
     */
    val data: MangaPage?
        get() = if (this::item.isInitialized) item.page else null

    /** The page shown, or null until item has been assigned. */
    val page: MangaPage? get() = data

    /** The listener of the page image view's events (the page layout reports them to it). */
    val imageEventListener: ImageLoadListener get() = imageListener

    /** The page's image load (state, result, job), by the name the settings collectors reset it under. */
    val processor: ImageLoadListener get() = imageListener

    /** The page item shown; throws until one is bound. */
    fun requireItem(): PageItem = item

    /**
     * Whether the holder's page is out of sight (never bound, or its view detached from the list);
     * such a page loads again when it is bound.
     */
    val isRecycled: Boolean
        get() = !this::item.isInitialized || !itemView.isAttachedToWindow

    /**
     * Shows [page]: the holder is emptied, the page is set on the layout and its image loaded; the
     * loading overlay shows until the image is ready.
     */
    fun bind(page: PageItem) {
        // Reset comes first, so the previous page's jobs and image job are cancelled and its
        // status and result cleared before the new item is stored.
        reset()
        item = page
        binding.root.setPage(page.page)
        bindContent()
        imageListener.launchLoad(page.page)
    }

    override fun onLoadingStarted() {
        // The first call inflates the overlay and adds it to the layout.
        getLoadingView().isVisible = true
        showLoading()
    }

    /** The loaded file goes to the page image (the pager and webtoon holders show it their way). */
    override fun setImageUri(uri: Uri, mimeType: String?) {
        // Both hooks get the adapter position, which is RecyclerView.NO_POSITION (-1) while the
        // holder is not in the adapter.
        onImageLoaded(uri, bindingAdapterPosition)
        loadPageUri(uri, bindingAdapterPosition)
    }

    override fun onImagePageShown() {
        hideLoading()
        onPageReady()
    }

    override fun onProgress(percent: Int) {
        // This does nothing until the loading overlay has been inflated, and true animates the
        // change.
        loadingView?.findViewById<CircularProgressIndicator>(R.id.progressIndicator)?.setProgressCompat(percent, true)
    }

    override fun onPageReady() {
        binding.root.apply {
            // The second argument is true only in RIGHT_TO_LEFT mode.
            applyFitType(loader.prefs.fitImageSetting().value, loader.prefs.modeSetting().value == ReaderMode.RIGHT_TO_LEFT)
        }
    }

    override fun hideLoading() {
        // The progress goes back to 0 without animation before the overlay is hidden. If no
        // indicator exists under the root, the loading overlay stays as it is, but the error
        // overlay is still hidden.
        binding.root.findViewById<CircularProgressIndicator>(R.id.progressIndicator)?.apply {
            setProgressCompat(0, false)
            loadingView?.isVisible = false
        }
        errorView?.isVisible = false
    }

    /**
     * Inflates the loading overlay once and caches it. Later calls return the same view, and an
     * overlay without a progressIndicator throws NullPointerException before it is added.
     */
    fun getLoadingView(): ViewGroup {
        if (loadingView == null) {
            val view = LayoutInflater.from(binding.root.context).inflate(
                R.layout.state_loading_page, null, false
            )
            if (ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator) == null) {
                val resourceName = view.resources.getResourceName(R.id.progressIndicator)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val layout = view as FrameLayout
            loadingView = layout
            binding.root.addView(layout)
        }
        return loadingView!!
    }

    override fun onClick(v: View?) {
        if (v==null) return
        // retry and close go to the fragment. retry_2 reloads this page in place with bindContent
        // as the callback, and it does nothing to the load before the first bind.
        when (v.id) {
            R.id.retry -> {
                (navigator as PageListener).onRetry()
            }
            R.id.retry_2 -> {
                getLoadingView().isVisible = true
                if (this::item.isInitialized) imageListener.load(item.page) { bindContent() }
                errorView?.isVisible = false
            }
            R.id.close2 -> {
                (navigator as PageListener).onClose()
            }
        }
    }

    override fun onError(th: Throwable?) {
        // The localized message is preferred. It is null when th is null, which hides the message
        // text.
        val message = th?.localizedMessage ?: th?.message
        // The first failure builds the overlay, and a missing child view throws
        // NullPointerException. Later failures reuse it, updating only the retry label and the
        // message.
        if (errorView == null) {
            val retry = LayoutInflater.from(binding.root.context).inflate(R.layout.state_error_page, null, false)
            val retry3 = ViewBindings.findChildViewById<MaterialButton>(retry, R.id.retry)
                ?: throw NullPointerException("Missing required view with ID: " + retry.resources.getResourceName(R.id.retry))
            val close2 = ViewBindings.findChildViewById<MaterialButton>(retry, R.id.close2)
                ?: throw NullPointerException("Missing required view with ID: " + retry.resources.getResourceName(R.id.close2))
            val retry2 = ViewBindings.findChildViewById<MaterialButton>(retry, R.id.retry_2)
                ?: throw NullPointerException("Missing required view with ID: " + retry.resources.getResourceName(R.id.retry_2))
            val errorTextView = ViewBindings.findChildViewById<TextView>(retry, R.id.errorTextView)
                ?: throw NullPointerException("Missing required view with ID: " + retry.resources.getResourceName(R.id.errorTextView))
            val pageName = ViewBindings.findChildViewById<TextView>(retry, R.id.pageName)
                ?: throw NullPointerException("Missing required view with ID: " + retry.resources.getResourceName(R.id.pageName))
            val layout = retry as FrameLayout
            // item must already be bound, or this throws UninitializedPropertyAccessException.
            pageName.text = layout.context.getString(R.string.pageNameInfo, item.page.slug)
            errorTextView.isVisible = !message.isNullOrEmpty()
            errorTextView.text = message
            binding.root.apply {
                // The retry label shows the listener's current retry count.
                retry2.text = context.getString(R.string.firstTry, imageListener.retryCount.get())
                retry2.setOnClickListener(this@PageViewHolder)
                retry3.setOnClickListener(this@PageViewHolder)
                close2.setOnClickListener(this@PageViewHolder)
                this@PageViewHolder.errorView = layout
                addView(layout)
            }
        } else {
            errorView!!.findViewById<MaterialButton>(R.id.retry_2).text = binding.root.context.getString(R.string.firstTry, imageListener.retryCount.get())
            errorView!!.findViewById<TextView>(R.id.errorTextView)?.also {
                it.isVisible = !message.isNullOrEmpty()
                it.text = message
            }
        }
        // Both paths end the same way: the error overlay shows and the loading overlay hides with
        // its progress reset to 0.
        errorView!!.isVisible = true
        binding.root.findViewById<CircularProgressIndicator>(R.id.progressIndicator)?.apply {
            setProgressCompat(0, false)
            loadingView?.isVisible = false
        }
    }

    abstract fun bindContent()

    init {
        // The Ref starts at the setting's current value, so it holds a value before the
        // collector's first emission.
        val setting = loader.prefs.settings.pageSetting()
        // Shared with the collector, which updates it on every emission
        val current = Ref.ObjectRef<Any?>()
        current.element = setting.value
        val flow = setting.asFlow()
        // This runs in the fragment's lifecycleScope, so it ends when the fragment is destroyed,
        // not when the holder is recycled or rebound.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.collectPagesOnLifecycle(flow, current, this@PageViewHolder)
        }
    }

    /**
     * Returns the holder to an empty, idle state and cancels all work started for the previous
     * page. The result is cleared along with the status, so nothing left over from the old page
     * remains.
     */
    open fun reset() {
        isIdle = true
        pendingJobs.forEach {
            it.cancel()
        }
        // The list is cleared after cancelling, so it does not keep jobs of a page no longer
        // shown.
        pendingJobs.clear()
        imageListener.status = PageStatus.EMPTY
        imageListener.result = null
        imageListener.job?.cancel()
    }
}
