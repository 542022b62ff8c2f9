/*
 * Shows a paged list of collections with a toolbar, two action buttons and swipe-to-refresh, and
 * reacts to sort, source and paging events by reloading or navigating. The view model comes from
 * viewModelLazy through getViewModel(). HomeFactory lazily builds the list adapter and a
 * ScrollHelper; the ScrollHelper dereferences the binding, so it can only be created once the view
 * exists. onBindView hands views to small helpers (HomeClickListener, HomeObserver,
 * DeferredAction) that call back into this fragment, each choosing its behaviour by a kind number.
 * Every reload path resets scrollListener and then calls refresh(true) on the view model.
 */
package app.collections2

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.animation.ViewAnimations
import args.CollectionCallback
import app.ui.binding.ToolbarListWithButtonsBinding
import app.collections.FactoryValueSupplier
import app.media.ui.StateValueSupplier
import util.thread.DimensionUtils
import app.session.UiEventCollector
import catalog.ToolbarInsetsHandler
import app.ui.delegates4.CollectionAdapter
import app.ui.delegates4.CollectionWithTags
import kotlinx.coroutines.launch
import app.detail.CallbackAdapter
import app.detail.ScrollListener
import recycler.ContinuationRunner.setup as setupList
import app.navigation.getNavigationController as findNavigator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import paging.PagingStateListener
import app.ui.delegates3.LazyStoreProvider
import app.comments2.MultiCallback
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.R
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection
import app.fragments.ScreenFactory
import scroll.ScrollHelper
import app.search3.ResultListener
import app.pages.ui.OnEntryChangeListener
import app.pages.ui.SourceListener
import app.work.data.ThemeAttrs

/**
 * Many CollectionView callbacks below have empty bodies; the list content arrives through the view
 * model's LiveData and state flow, which onBindView observes.
 */
class CollectionsFragment : InjectableFragment<ToolbarListWithButtonsBinding>(), ResultListener, CollectionView, OnRefreshListener, PagingStateListener, OnEntryChangeListener, SourceListener {

    /**
     * Null until onBindView assigns it; onRefresh, onSourceChanged and HomeObserver kind 1 each
     * reset it before asking the view model to reload.
     */
    var scrollListener: ScrollListener? = null
    /**
     * Resolved on first access through getViewModel(); the store, factory and extras suppliers all
     * read the shared delegateRef.
     */
    val viewModelLazy: ViewModelLazy<CollectionsViewModel>
    /**
     * CollectionAdapter built by HomeFactory kind 0; HomeFactory kind 1 also reads it, so the
     * ScrollHelper and the RecyclerView get the same adapter instance.
     */
    val adapter: Lazy<Any>
    /**
     * DeferredAction kind 1, whose run() releases the ScrollHelper held by progressAdapter.
     */
    val loadMoreAction: Runnable

    /** Run after each new list is committed to the adapter (UiEventCollector kind 2). */
    val commitCallback: Runnable get() = loadMoreAction
    /**
     * Lazy ScrollHelper from HomeFactory kind 1, which reads binding with !!, so its value must
     * only be read while the view is bound.
     */
    var progressAdapter: Lazy<Any>

    /**
     * Runs at construction, before any view exists, so it only creates lazy holders and Runnables
     * and never reads the binding.
     */
    init {
        val storeSupplier = FactoryValueSupplier(24, this)
        // A single value shared by the three ViewModelLazy suppliers and computed at most once;
        // LazyThreadSafetyMode.NONE adds no synchronization, so access must stay on one thread.
        val delegateRef = lazy(LazyThreadSafetyMode.NONE, FactoryValueSupplier(25, storeSupplier))
        viewModelLazy = ViewModelLazy(
            CollectionsViewModel::class,
            StateValueSupplier(delegateRef, 24) as () -> ViewModelStore,
            LazyStoreProvider(this, 12, delegateRef) as () -> ViewModelProvider.Factory,
            StateValueSupplier(delegateRef, 25) as () -> CreationExtras
        )
        adapter = lazy(HomeFactory(this, 0))
        loadMoreAction = DeferredAction(this, 1)
        progressAdapter = lazy(HomeFactory(this, 1))
    }

    override fun showCount(count: Int) {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListWithButtonsBinding {
        val binding = ToolbarListWithButtonsBinding.inflate(inflater, container)
        return binding
    }

    /**
     * Expects binding to be set already. The order matters: progressAdapter is forced while the
     * binding exists, setupList runs before the adapter is attached, and LiveData and flow
     * observation start only after all views are wired.
     */
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Ensure non-null binding
        val binding = this.binding!!
        val rootView = binding.rootView
        applyInsets(rootView, ToolbarInsetsHandler(13, this))
        val newBinding = this.binding!!
        val toolbar = newBinding.toolbar
        val toolbarNavIconRes = R.drawable.ic_arrow_back_24px
        toolbar.setNavigationIcon(toolbarNavIconRes)
        val contextRequired = requireContext()
        val attrToken = R.attr.colorOnSurface
        // Resolves the theme attribute to a concrete color, so the back icon follows the current
        // theme.
        val iconTintColor = ThemeAttrs.resolveColor(contextRequired, attrToken)
        toolbar.setNavigationIconTint(iconTintColor)
        val navListener = HomeClickListener(this, 0)
        toolbar.setNavigationOnClickListener(navListener)
        val titleRes = R.string.nav_collections
        val title = getString(titleRes)
        toolbar.setTitle(title)
        val recyclerView = newBinding.recyclerView
        val spacing = resources.getDimension(R.dimen.default_grid_spacing).toInt()
        // Replaces the lazy, so the ScrollHelper is built against this view's RecyclerView rather
        // than a previous one; reading value on the next line forces creation while the binding is
        // non-null.
        progressAdapter = lazy(HomeFactory(this, 1))
        val progressScrollHelper = progressAdapter.value as ScrollHelper
        val overlayInsets = 4
        setupList(recyclerView, spacing, progressScrollHelper, overlayInsets)
        // With clipToPadding off, items keep drawing through the bottom padding set below instead
        // of being clipped at its edge.
        recyclerView.clipToPadding = false
        val paddingLeft = recyclerView.paddingLeft
        val paddingTop = recyclerView.paddingTop
        val paddingRight = recyclerView.paddingRight
        // Only the bottom padding is replaced; left, top and right keep their current values.
        val keyboardBottom = DimensionUtils.dpToPx(6)
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, keyboardBottom)
        val layoutManager = recyclerView.layoutManager
        val scrollListener = ScrollListener(this, layoutManager)
        this.scrollListener = scrollListener
        recyclerView.addOnScrollListener(scrollListener)
        // The ScrollHelper built above already forced this lazy, so this attaches that same
        // CollectionAdapter instance.
        recyclerView.adapter = adapter.value as CollectionAdapter
        val secondButton = newBinding.secondButton
        val pressedScale = 0.97f
        val released = 0.0f
        ViewAnimations.addPressEffect(secondButton, pressedScale, released, 6)
        val firstButton = newBinding.firstButton
        val pressedScale2 = 0.97f
        val released2 = 0.0f
        ViewAnimations.addPressEffect(firstButton, pressedScale2, released2, 6)
        val bindingVal = this.getViewModel()
        val authManager = bindingVal.authManager
        val hasToken = authManager.hasToken()
        // 0 is View.VISIBLE and 8 is View.GONE. The first button, which calls showEmpty through
        // HomeClickListener kind 2, appears only when the auth manager has a token.
        val visibilityVal = if (hasToken) 0 else 8
        firstButton.setVisibility(visibilityVal)
        // The second button opens the sort-order bottom sheet (kind 1); the toolbar navigation
        // icon uses kind 0 to leave the screen.
        val secondClick = HomeClickListener(this, 1)
        secondButton.setOnClickListener(secondClick)
        val firstClick = HomeClickListener(this, 2)
        firstButton.setOnClickListener(firstClick)
        val contextVal = requireContext()
        val backgroundAttrToken = R.attr.colorSurfaceContainerLow
        val progressColor = ThemeAttrs.resolveColor(contextVal, backgroundAttrToken)
        val refreshLayout = newBinding.refreshLayout
        refreshLayout.setProgressBackgroundColorSchemeColor(progressColor)
        val contextVal2 = requireContext()
        val progressForegroundAttr = R.attr.colorPrimary
        val colorScheme = ThemeAttrs.resolveColor(contextVal2, progressForegroundAttr)
        refreshLayout.setColorSchemeColors(colorScheme)
        val multiCallback = MultiCallback(29, this)
        refreshLayout.setOnRefreshListener(multiCallback)

        val viewVal = this.getViewModel()
        val onChanged1 = HomeObserver(this, 0)
        val callbackWrapper = CallbackAdapter(15, onChanged1)
        // liveData emits Booleans; HomeObserver kind 0 stops the refresh spinner when it receives
        // false.
        viewVal.liveData.observe(this.viewLifecycleOwner, callbackWrapper)
        val sortOrder = this.getViewModel().sortOrder
        val onChanged2 = HomeObserver(this, 1)
        val callbackWrapper2 = CallbackAdapter(15, onChanged2)
        // Every sortOrder emission resets the scroll listener and reloads. That includes the
        // current value, which LiveData delivers as soon as this observer becomes active.
        sortOrder.observe(this.viewLifecycleOwner, callbackWrapper2)

        val events = this.getViewModel().state
        val lifecycleOwner = viewLifecycleOwner
        // Collects the state flow while the view lifecycle is at least CREATED; repeatOnLifecycle
        // cancels collection when the view is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                events.collect(UiEventCollector(this, this@CollectionsFragment, 2))
            }
        }
    }

    /**
     * Every view-model access in these files goes through here, so the first call creates the view
     * model.
     */
    fun getViewModel(): CollectionsViewModel {
        return viewModelLazy.value
    }

    /**
     * Swipe-to-refresh handler: it resets the scroll listener, then reloads. The spinner is turned
     * off later by HomeObserver kind 0, when liveData emits false.
     */
    override fun onRefresh() {
        val sl = this.scrollListener
        if (sl != null) {
            sl.reset()
        }
        val vm = this.getViewModel()
        vm.refresh(true)
    }

    override fun showTitle(title: String?) {
    }

    override fun isPagingEnabled(): Boolean {
        return true
    }

    override fun clearItems() {
    }

    override fun add(position: Int) {
    }

    override fun addMedia(media: Media) {
    }

    override fun onResult(result: Any?) {
        handleResult(result)
    }

    override fun hideProgress() {
    }

    override fun addPerson(person: Person) {
    }

    /**
     * Releases the ScrollHelper that onBindView forced for the view being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (progressAdapter.value as ScrollHelper).release()
    }

    /**
     * index is read as a SortOrder ordinal, and any out-of-range index is ignored; entryType and
     * message are unused. For example, index 0 sets SortOrder.values()[0], and the sortOrder
     * observer then triggers a reload.
     */
    override fun onEntryChanged(entryType: Int, index: Int, message: String?) {
        val order = SortOrder.values().getOrNull(index)
        if (order != null) {
            val vm = this.getViewModel()
            vm.sortOrder.value = order
        }
    }

    override fun showMessage(position: Int, text: String?) {
    }

    /**
     * Navigates to a screen built by ScreenFactory.createCollectionRequest; the first button also
     * leads here.
     */
    override fun showEmpty() {
        val navController = findNavigator(this)
        val screenContent = ScreenFactory.createCollectionRequest(7, null, null)
        navController.navigateTo(screenContent)
    }

    /**
     * Edits vm.results in place without a reload. Type 1 with a CollectionWithTags inserts it at
     * the top and scrolls to it. Type 3 with a Long removes the first item whose collection id
     * matches. Any other type is ignored.
     */
    override fun onProgress(type: Int, any: Any) {
        when (type) {
            1 -> {
                if (any is CollectionWithTags) {
                    val vm = this.getViewModel()
                    val results = vm.results
                    val currentList = results.value
                    // A null list counts as empty, so the first insertion gives a one-item list.
                    val mutableList = currentList?.toMutableList() ?: ArrayList()
                    mutableList.add(0, any)
                    results.value = mutableList
                    val binding = this.binding
                    if (binding != null) {
                        val recyclerView = binding.recyclerView
                        // Posted, so the scroll to the top runs on a later main-thread pass, after
                        // the new list has been assigned; the binding is re-checked inside
                        // DeferredAction.
                        recyclerView.post(DeferredAction(this, 0))
                    }
                }
            }
            3 -> {
                // For type 3 the payload must be the collection id as a Long, or this cast throws.
                val value = any as Long
                val vm = this.getViewModel()
                val results = vm.results
                val currentList = results.value
                if (currentList != null) {
                    val mutableList = currentList.toMutableList()
                    // Every entry in results must be a CollectionWithTags for this cast to
                    // succeed.
                    val itemToRemove = mutableList.firstOrNull { (it as CollectionWithTags).collection.id == value }
                    if (itemToRemove != null) {
                        mutableList.remove(itemToRemove)
                    }
                    // The list is reassigned even when no id matched, which emits an equal copy.
                    results.value = mutableList
                }
            }
        }
    }

    override fun openDetails(code: Int, any: Parcelable) {
    }

    override fun showLoading() {
    }

    override fun updatePosition(position: Int, pageLoadLimit: Int) {
    }

    /**
     * Opens the collection's own screen with description as its title. The screen key includes the
     * id, so each collection gets a distinct key: id 42 gives "collection_42".
     */
    override fun setCollection(collection: Collection) {
        val navController = findNavigator(this)
        val title = collection.description
        val collectionId = collection.id
        val screenId = "collection_" + collectionId
        val screenFactory = CollectionCallback(collectionId, title, null)
        val screenRequest = FragmentScreen(screenId, false, screenFactory)
        navController.navigateTo(screenRequest)
    }

    /**
     * A source change reloads the list with the same reset-then-refresh steps as onRefresh.
     */
    override fun onSourceChanged(type: SourceType?) {
        val scrollListener = this.scrollListener
        if (scrollListener != null) {
            scrollListener.reset()
        }
        val viewModel = this.getViewModel()
        viewModel.refresh(true)
    }
}
