package app.reader4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.reader5.ReaderViewModel
import app.util6.CommonUtils
import kotlinx.coroutines.launch
import ui.base.BaseFragment
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.ReaderUIState
import android.net.Uri
import manga.page.MangaPage
import ui.reader.adapter.ReaderItem

abstract class NotesFragmentBase<T : androidx.viewbinding.ViewBinding> : BaseFragment<T>(), app.ui3.AppBarHost {
    private val viewModelProperty = ViewModelLazy(ReaderViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })

    /**
     * Resolved on first access, so it must not be read before the fragment is attached.
     */
    private val readerFragmentProperty: ReaderActivity by lazy {
        requireActivity() as ReaderActivity
    }

    val viewModel: ReaderViewModel get() = viewModelProperty.value
    val readerFragment: ReaderActivity get() = readerFragmentProperty

    /** The reader activity, by the name the layout managers and scroll listeners use. */
    val readerActivity: ReaderActivity get() = readerFragmentProperty

    abstract fun bindChapter(chapterNumber: Int, volume: Long): Int

    abstract fun renderComments(comments: List<ReaderItem>?, state: ReaderUIState?)

    open fun onContentLoaded() {}

    open fun onContentUnloaded() {}

    abstract fun createStateHolder(): Pair<MangaPage, Uri>?

    abstract fun saveComment(comment: Comment, position: Int): Boolean

    /**
     * The pending comment is submitted at most once. isReady is set only after a successful save,
     * so a failed save is retried on the next call.
     */
    open fun submitPendingComment(position: Int) {
        val pending = viewModel.comment
        val viewModel = viewModel
        if (pending != null && !viewModel.isReady) {
            val saved = saveComment(pending, position)
            if (saved) {
                viewModel.isReady = true
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val state =
            if (savedInstanceState != null)
                // A missing or unreadable parcel gives null state instead of throwing.
                runCatching {
                    CommonUtils.getParcelableCompat(savedInstanceState, "ru.zenvavo.reader.state", ReaderUIState::class.java)
                }.getOrNull()
            else null
        // This holder is shared with the launch job so the loader sees the restored state.
        val holder = Ref.ObjectRef<ReaderUIState?>()
        holder.element = state
        val viewModel = viewModel
        val owner = viewLifecycleOwner
        val lifecycleScope = owner.lifecycleScope
        val bannerState = viewModel.bannerState
        // Launched in the view lifecycle scope, so collection ends when the view is destroyed and
        // restarts with a new view.
        lifecycleScope.launch {
            ReaderStateLaunchJob(
                owner,
                bannerState,
                holder,
                this@NotesFragmentBase,
            ).run()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** The reader pages have no app bar of their own (the activity's bars are shown over them). */
    override fun getAppBar(): com.google.android.material.appbar.AppBarLayout? = null

    /** The reader activity that hosts this page fragment. */
    fun requireAppActivity(): ReaderActivity = readerFragmentProperty

    /** The reader activity, by the name the scroll listeners call. */
    fun readerActivity(): ReaderActivity = readerFragmentProperty

    /** The reader's view model, by the name the scroll listeners call. */
    fun readerViewModel(): ReaderViewModel = viewModel

    /** Binds the reader view once its binding is inflated (the webtoon reader's name for it). */
    open fun onViewInflated(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) {}

    override fun onBindingCreated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        onViewInflated(inflater, container, savedInstanceState)
    }

    /** Called once the saved page is shown again; a pending comment is opened from there. */
    open fun onPositionRestored(position: Int) {
        submitPendingComment(position)
    }

    /** Called once the pager shows the saved page (-1 when none matched); a pending comment is opened from there. */
    open fun onPageSelected(position: Int) {
        submitPendingComment(position)
    }

    /** Releases what the reader view holds; runs before the binding is dropped. */
    open fun onDestroyBinding() {}

    override fun onDestroyView() {
        onDestroyBinding()
        super.onDestroyView()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        val viewModel = viewModel
        viewModel.saveState(outState)
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Nothing was saved on first creation, so there is nothing to restore.
        if (savedInstanceState == null) {
            return
        }

        val viewModel = viewModel
        viewModel.restoreState(savedInstanceState)
    }
}
