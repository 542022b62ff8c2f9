/*
 * Shows a grid of media items for a tab inside a parent page and opens a preview when an item is
 * chosen. The view model comes from the parent fragment. The adapter is created lazily. onBindView
 * sets up the binding's second list: spacing, endless scrolling, padding, the adapter and a span
 * count driven by preferences. It then mirrors the view model's state into the adapter while the
 * view is at least STARTED. When an auth token exists, it also collects the folders state.
 * onDestroyView releases the spacing decoration that onBindView created.
 */
package app.media.list

import ru.zenvavo.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.catalog.media.FilterAdapter
import app.detail.ScrollListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.RecyclerPairBinding
import callbacks.FragmentCallback
import catalog.CatalogFragment2
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import androidx.lifecycle.ViewModelStoreOwner
import scroll.ScrollHelper
import app.ui.views.addSpacing
import util.thread.dpToPx
import app.util7.AppUtils
import app.catalog.media.MediaItem2
import app.tasks.ActionDispatcher as MediaIntentProvider

internal class MediaListFragment : CatalogFragment2<RecyclerPairBinding, TeamViewModel>() {

    /**
     * The view model is the team page's (the parent fragment's), shared with its other tab.
     */
    private val viewModelLazy = viewModels<TeamViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The lazy belongs to the fragment instance, not its view, so the same adapter is reused when
     * the view is recreated, and getAdapter and the adapter property return one object.
     */
    private val adapterLazy: Lazy<FilterAdapter> = lazy { TeamMembersProvider(this, 1)() as FilterAdapter }
    /**
     * Assigned only in onBindView, so onDestroyView relies on onBindView having run for this view.
     */
    private lateinit var spacingDecoration: ScrollHelper
    val itemCallback = FragmentCallback(12, this)

    fun getViewModel(): TeamViewModel = viewModelLazy.value

    /**
     * The adapter property already compiles to a JVM getAdapter(), so this function is renamed to
     * avoid a signature clash.
     */
    @JvmName("getAdapterCall")
    fun getAdapter(): FilterAdapter = adapterLazy.value

    /**
     * Renamed for the same reason: getViewModel() is taken by the function above.
     */
    @get:JvmName("viewModelProperty")
    override val viewModel: TeamViewModel
        get() = viewModelLazy.value

    override val adapter: FilterAdapter
        get() = adapterLazy.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPairBinding {
        return RecyclerPairBinding.inflate(inflater, container)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The binding is non-null here because createBinding has already produced it for this
        // view.
        val secondList = binding!!.secondList
        spacingDecoration = TeamMembersProvider(this, 2)() as ScrollHelper
        // getDimension returns pixels as a float and toInt truncates it, for example 7.8 becomes
        // 7.
        secondList.addSpacing(
            resources.getDimension(R.dimen.auto_zoom_spacing).toInt(),
            spacingDecoration,
            4
        )
        // The listener is created before it is added below, and it is built from the list's layout
        // manager.
        endlessListener = ScrollListener(this, secondList.layoutManager)
        secondList.isNestedScrollingEnabled = true

        // Only the horizontal padding is replaced, with 6dp on each side, and the existing top and
        // bottom padding is kept.
        val paddingH = dpToPx(6)
        secondList.setPadding(paddingH, secondList.paddingTop, paddingH, secondList.paddingBottom)
        secondList.addOnScrollListener(endlessListener)

        (secondList.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        secondList.adapter = getAdapter()
        // The cast assumes the layout is a GridLayoutManager and would throw for any other
        // manager.
        val manager = secondList.layoutManager as GridLayoutManager
        getViewModel().prefs.launchCardsSpanCollection(manager, this)

        val items = getViewModel().state
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Each
            // emission replaces the adapter's whole list.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                items.collect { getAdapter().items = it as List<MediaItem2> }
            }
        }
        val authManager = getViewModel().authManager
        // The check runs once per bind, so a token obtained later has no effect until the view is
        // bound again.
        if (authManager.hasToken()) {
            val stateFlow = getViewModel().ownFoldersRepository.foldersState.asStateFlow()
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                TeamLifecycleCollector(stateOwner, stateFlow, this@MediaListFragment).collect()
            }
        }

        // The base implementation runs only after the list, adapter and listener are fully set up.
        super.onBindView(inflater, container, savedInstanceState)
    }

    override fun openPreview(media: ContentMediaItem, id: Int?) {
        val navigationController = AppUtils.getNavigationController(this)
        // The key comes from the timestamp: 42 gives "preview_42", so items with equal timestamps
        // share a key.
        val key = "preview_${media.timestamp}"
        navigationController.postScreen(FragmentScreen(key, false, MediaIntentProvider(media, 2, id)))
    }

    override fun onDestroyView() {
        // The base teardown runs before the decoration is released.
        super.onDestroyView()
        // The decoration is built for each view, so it is released with it.
        spacingDecoration.release()
    }
}
