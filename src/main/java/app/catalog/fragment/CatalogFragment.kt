/*
 * Shows one bookmark section's items in a RecyclerView hosted by a parent fragment, sharing the
 * parent's BookmarksViewModel. onBindView builds the ItemAdapter with two view-binding delegates
 * and hooks pull-to-refresh to a request for page 1. It then applies the current layout mode, and
 * bindEvents starts collectors that run while the view is STARTED. setLayoutMode clears all
 * decorations and scroll listeners, then builds either a linear list with dividers or an auto-fit
 * grid whose span count follows the list settings. The remaining members carry Hilt's fragment
 * wiring: a wrapped component context, a one-time injection on attach and a lazily created
 * FragmentComponentManager.
 */
package app.catalog.fragment

import androidx.viewbinding.ViewBinding

import ru.zenvavo.R

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.adapter.BindingInflater
import app.catalog.model.BookmarksHost
import app.bookmarks3.BookmarksViewModel
import app.catalog.model.LayoutMode
import app.events.FragmentEventCallback
import ui.base.BaseFragment
import app.ui.binding.RefreshableListBinding
import app.ui.bookmarks.ItemAdapter
import app.ui.bookmarks.ItemBinder
import app.catalog.fragment.FolderItemTypeMatcher as ItemTypeMatcher
import app.ui.bookmarks.ItemViewHolderFactory
import app.ui.decoration.DividerItemDecoration
import app.ui.decoration.SpacingItemDecoration
import app.ui.filters.DividerFilter
import app.ui.grid.CatalogListItemDecorations
import widget.paging.ItemListener
import app.ui.layout.setupAutoFitGrid
import app.ui.list.ComponentHolder
import app.ui.view.applyRefreshColors
import util.thread.dp
import widget.paging.EndlessScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.catalog.CatalogFragmentInjector

class CatalogFragment : BaseFragment<RefreshableListBinding>(), ComponentHolder, GeneratedComponentManager<Any> {
    /**
     * Scoped to the parent fragment, so this fragment and its parent share one instance;
     * requireParentFragment() throws if there is no parent.
     */
    val viewModel: BookmarksViewModel by viewModels({ requireParentFragment() })

    /**
     * Read on first use; requireArguments() throws if the fragment was created without arguments,
     * and a missing "folderId" key gives 0.
     */
    private val sectionId by lazy { requireArguments().getInt("folderId") }

    /**
     * Kept for the fragment's lifetime and handed to setupAutoFitGrid; released on every mode
     * change and again in onDestroyView.
     */
    private val decorations by lazy { CatalogListItemDecorations() }

    /**
     * Passed along with every page of items to the adapter's setItems.
     */
    private val eventCallback = FragmentEventCallback(2, this)

    /**
     * Replaced on every setLayoutMode call and cleared in onDestroyView.
     */
    var scrollListener: EndlessScrollListener? = null

    /**
     * Holds the span-count binding created in grid mode, so switching to list mode can stop it.
     */
    private var layoutJob: Job? = null

    /**
     * Needs both binding and adapter to be set, so it may only run between onBindView and
     * onDestroyView; otherwise the !! throws. With resetItems true, the adapter is emptied before
     * the layout manager is swapped.
     */
    fun setLayoutMode(mode: LayoutMode, resetItems: Boolean) = with(binding!!.recyclerView) {
        if (resetItems) {
            this@CatalogFragment.adapter!!.setItems(null)
        }

        decorations.release()

        // Layout is suppressed while decorations are removed one at a time from index 0, so the
        // list does not relayout after each removal.
        suppressLayout(true)
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        suppressLayout(false)

        // Drops the previous EndlessScrollListener, so exactly one remains after the new one is
        // added below.
        clearOnScrollListeners()

        when (mode) {
            LayoutMode.LIST -> {
                val divider = DividerItemDecoration(
                    requireContext(),
                    R.drawable.list_divider,
                    92.dp,
                    null,
                    DividerFilter(9),
                    88
                )

                // Stops the grid's span-count binding before its GridLayoutManager is replaced.
                layoutJob?.cancel(null)

                layoutManager = LinearLayoutManager(requireContext())

                // Clears the 4dp/6dp padding that grid mode sets.
                setPadding(0, 0, 0, 0)

                addItemDecoration(divider)

                addItemDecoration(SpacingItemDecoration(14.dp, 14.dp, 1))
            }

            LayoutMode.GRID -> {
                // The item width comes from a dimension resource and is truncated to whole pixels.
                setupAutoFitGrid(resources.getDimension(R.dimen.grid_item_width).toInt(), decorations, 4)

                val verticalSpace = 6.dp

                setPadding(
                    4.dp,
                    verticalSpace,
                    4.dp,
                    verticalSpace
                )

                // The cast relies on setupAutoFitGrid having installed a GridLayoutManager and
                // throws otherwise; the binding is tied to the view lifecycle.
                layoutJob = viewModel.listSettings.bindSpanCount(layoutManager as GridLayoutManager, viewLifecycleOwner)
            }
        }

        // Both branches leave a layout manager in place, so the !! holds here.
        val layout = layoutManager!!

        addOnScrollListener(EndlessScrollListener(this@CatalogFragment, layout, 7).also {
            scrollListener = it
        })
    }

    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    private val lock = Any()

    /**
     * Creates the component wrapper once, from the base context, and records whether getContext
     * should keep returning it. It is called from getContext and from both onAttach overloads.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)

            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Lets only the first onAttach call perform the injection step, even if both overloads run.
     */
    private var injected = false

    /**
     * Returns the component wrapper while a base context exists, or always once contextInjected is
     * set; otherwise it returns null.
     */
    override fun getContext(): Context? = when {
        super.getContext() != null || contextInjected -> {
            ensureComponentContext()
            componentContext
        }
        else -> null
    }

    /**
     * Created in onBindView and set to null in onDestroyView, so it is only non-null while the
     * view exists.
     */
    var adapter: ItemAdapter? = null

    override fun getAppBarLayout(): AppBarLayout? = null

    /**
     * Volatile so the unsynchronized null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    // Context wrapper that carries the Hilt component.
    private var componentContext: ContextWrapper? = null

    /**
     * Wraps the default factory so view models can be provided through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // When set, getContext() still returns the wrapper after the fragment is detached.
    private var contextInjected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails if a wrapper already exists for a different activity, which is the case when the
        // fragment instance outlives its activity.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()

        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            (generatedComponent() as CatalogFragmentInjector).javaClass
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()

        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            (generatedComponent() as CatalogFragmentInjector).javaClass
        }
    }

    /**
     * View-bound references are cleared before super so nothing keeps the old view alive.
     */
    override fun onDestroyView() {
        scrollListener = null

        decorations.release()

        adapter = null

        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): RefreshableListBinding =
        RefreshableListBinding.inflate(inflater, group)

    /**
     * Order matters here: the adapter must exist before it is attached and before setLayoutMode
     * runs, and bindEvents comes last because its collectors call setLayoutMode and setItems.
     */
    override fun onBindView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The parent (the bookmark folders screen) must implement ItemListener and BookmarksHost,
        // or these casts throw.
        val listener = requireParentFragment() as ItemListener
        val host = requireParentFragment() as BookmarksHost
        // Read once per view; a later change to editability only takes effect when the view is
        // rebuilt.
        val editable = viewModel.isEditable()

        adapter = ItemAdapter(listener).apply {
            delegatesManager.addDelegate(
                adapterDelegateViewBinding<Any, Any, ViewBinding>(
                    BindingInflater(9),
                    ItemTypeMatcher(3, 2),
                    ItemViewHolderFactory.typeFactory2
                ,
                    ItemBinder(editable, host, 1))
            )

            // This delegate is registered under the explicit view type 55, while the first one
            // gets a type assigned by the delegates manager.
            delegatesManager.addDelegate(
                55,
                adapterDelegateViewBinding<Any, Any, ViewBinding>(
                    BindingInflater(8),
                    ItemTypeMatcher(3, 1),
                    ItemViewHolderFactory.typeFactory1
                ,
                    ItemBinder(editable, host, 0))
            )
        }

        val listBinding = binding
        val refreshLayout = listBinding!!.refreshLayout

        refreshLayout.applyRefreshColors()

        // Each refresh emits page 1 to the section's loader, and the page-request collector in
        // bindEvents then scrolls back to the top.
        refreshLayout.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch(block = firstPageEmitter(viewModel.pageLoader(sectionId)))
        }

        listBinding!!.recyclerView.adapter = adapter!!

        // resetItems is false because the adapter has no items yet that would need clearing.
        setLayoutMode(viewModel.listSettings.layoutMode().value, false)

        bindEvents()
    }

    /**
     * Starts three collectors that each restart whenever the view lifecycle reaches STARTED, and
     * one LiveData observer. All of them stop with the view.
     */
    private fun bindEvents() {
        val layoutSetting = viewModel.listSettings.layoutMode()
        val modeOwner = viewLifecycleOwner
        // Seeded with the mode that onBindView already applied, so the flow's first emission does
        // not rebuild the list. Example: with LIST applied, an emitted LIST is ignored, while GRID
        // calls setLayoutMode(GRID, true) and empties the items.
        var currentMode = layoutSetting.value
        val modeChanges = layoutSetting.flow()

        // Rebuilds the list when the layout mode setting changes.
        modeOwner.lifecycleScope.launch {
            modeOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                modeChanges.collect { mode ->
                    if (mode != currentMode) {
                        currentMode = mode
                        setLayoutMode(mode, true)
                    }
                }
            }
        }

        val loader = viewModel.pageLoader(sectionId)

        val requestOwner = viewLifecycleOwner
        requestOwner.lifecycleScope.launch {
            requestOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only requests for page 1 (a refresh or a first load) scroll to the top; later
                // pages leave the position alone.
                loader.pageRequests.collect { page ->
                    if (page == 1) {
                        binding!!.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }

        loader.loading.observe(viewLifecycleOwner) { loading ->
            binding!!.refreshLayout.isRefreshing = loading
        }

        val itemsOwner = viewLifecycleOwner
        itemsOwner.lifecycleScope.launch {
            itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // adapter?. skips the update if the view has already been torn down.
                loader.items.collect { page ->
                    adapter?.setItems(page, eventCallback)
                }
            }
        }
    }

    /**
     * Uses double-checked locking, so at most one FragmentComponentManager is ever created even
     * under concurrent calls.
     */
    override fun generatedComponent(): Any = when {
        componentManager == null -> {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }

            componentManager!!.generatedComponent()
        }
        else -> componentManager!!.generatedComponent()
    }

    /**
     * Views inflated through this inflater get the component context wrapper.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = with(super.onGetLayoutInflater(savedInstanceState)) {
        cloneInContext(FragmentComponentManager.createContextWrapper(this, this@CatalogFragment))
    }

    /**
     * Throws if called while the fragment has no view binding.
     */
    override val recyclerView: RecyclerView
        get() = binding!!.recyclerView
}
