/*
 * Shows a tabbed pager with one FavouritesFragment page per view-model tab, plus a toolbar search
 * card. The view model comes from a ViewModelLazy whose store, extras and factory producers all
 * read one shared lazy owner. onBindView must run first, because it sets the badge and adapter
 * fields that setSearchActive and onBackPressed later read. After binding, live data and a flow
 * are collected for the view's lifetime, and onProgress updates the tab lists in place for add and
 * remove events.
 */
package app.ui.delegates3

import app.hilt.HiltBindingFragment as BindingFragment
import app.ui.delegates3.FavouritesDataSource as AccountViewModel
import app.ui.delegates3.SourceTypeLaunchAction as ConfirmDialogCallback
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseItem
import app.appset.AppSetIdManager
import app.checks.ResultChecks
import app.clicks.CatalogActivity
import app.work.data.ThemeAttrs
import app.menus.CallbackWrapper
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.search.FocusChangeListener
import app.search3.ResultListener
import app.tasks.ActionDispatcher
import app.ui.binding.TabbedPagerBinding
import app.ui.delegates2.LazyValueProducer
import app.ui.delegates2.ValueProducer
import app.util3.DivHelpers
import app.util7.AppUtils
import catalog.ToolbarInsetsHandler
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.person.ExtendedPerson
import ui.adapter.ItemListAdapter
import util.thread.DimensionUtils

@Suppress("UNCHECKED_CAST")
class PeopleSearchFragment : BindingFragment<TabbedPagerBinding>(), ResultListener {

    /**
     * Set in onBindView, so setSearchActive or onBackPressed throws
     * UninitializedPropertyAccessException if called before the view is bound.
     */
    lateinit var searchBadgeDrawable: BadgeDrawable
    lateinit var pageAdapter: ItemListAdapter

    @JvmField
    val viewModelLazy: ViewModelLazy<AccountViewModel>

    /**
     * All three producers share the same owner lazy, so the store, extras and factory come from a
     * single owner instance. LazyThreadSafetyMode.NONE adds no locking, so the first read must not
     * race across threads.
     */
    init {
        val ownerProducer = ValueProducer(3, this)
        val owner = lazy(LazyThreadSafetyMode.NONE, ValueProducer(4, ownerProducer))
        val viewModelClass = AccountViewModel::class
        val storeProducer = LazyValueProducer(owner, 6)
        val extrasProducer = LazyValueProducer(owner, 7)
        // Code 0 selects the PeopleSearchFragment branch, which falls back to this fragment's
        // default factory when the owner provides none.
        val factoryProducer = LazyStoreProvider(this, 0, owner)
        // The unchecked casts succeed because the producers implement the function types, and
        // ViewModelLazy calls them only on the first read of value.
        viewModelLazy = ViewModelLazy(
            viewModelClass,
            storeProducer as () -> ViewModelStore,
            factoryProducer as () -> ViewModelProvider.Factory,
            extrasProducer as () -> CreationExtras
        )
    }

    /**
     * The first access creates the view model, and later accesses return the cached instance.
     */
    val viewModel: AccountViewModel
        get() = viewModelLazy.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabbedPagerBinding =
        TabbedPagerBinding.inflate(inflater, container)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding!!.run {
            applyInsets(
                rootView,
                ToolbarInsetsHandler(6, this@PeopleSearchFragment)
            )

            titleText.text = getString(2131952301)

            searchBadgeDrawable = BadgeDrawable.create(requireContext()).apply {
                setHorizontalOffset(DimensionUtils.toPx(9))
                setVerticalOffset(DimensionUtils.toPx(16))
                setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), R.attr.colorPrimaryAccent))
            }


            // The height is set on the existing params, and reassigning layoutParams then makes
            // the view request a new layout.
            tabLayout.apply {
                layoutParams = layoutParams.apply {
                    height = DimensionUtils.toPx(44)
                }
            }

            firstButton.setOnClickListener(
                CatalogActivity(
                    this,
                    12,
                    this@PeopleSearchFragment
                )
            )

            secondButton.setOnClickListener(ButtonClickListener(this@PeopleSearchFragment, 0))

            val listener = AppSetIdManager(this@PeopleSearchFragment, 7, this)
            searchView.apply {
                setOnQueryTextListener(listener)
                setOnQueryTextFocusChangeListener(FocusChangeListener(6, this@PeopleSearchFragment))
            }

            pageAdapter = ItemListAdapter(0, this@PeopleSearchFragment)
            // Width is per tab: types "people" and "character" use one dimension, every other type
            // uses another. The Float is truncated, so 120.7 px becomes 120. Each page is keyed by
            // the tab id, which it also receives as an argument.
            viewModel.tabs.forEach {
                val width = resources.getDimension(
                    if (it.type == "people" || it.type == "character")
                        2131165271
                    else
                        2131165863
                ).toInt()

                pageAdapter.addKeyedItem(
                    it.id,
                    FavouritesFragment().apply {
                        arguments = bundleOf(
                            "tabId" to it.id,
                            "itemWidth" to width
                        )
                    }
                )
            }

            pager.apply {
                adapter = pageAdapter
                // The limit equals the page count, so with 4 tabs every page stays created while
                // off screen.
                offscreenPageLimit = pageAdapter.items.size
            }

            TabLayoutMediator(
                tabLayout,
                pager,
                FavouriteTabTitles(
                    this,
                    17,
                    this@PeopleSearchFragment
                )
            ).attach()

            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed,
            // even if the fragment survives.
            viewModel.liveData.observe(
                viewLifecycleOwner,
                CallbackWrapper(
                    27,
                    DelegateBinder(this@PeopleSearchFragment, 0)
                )
            )

            // The owner is captured once so the collector and the scope share it, and the
            // coroutine is cancelled when that view lifecycle ends.
            val flowState = viewModel.getFlowState()
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch(
                block = FlowStateCollector(lifecycleOwner, flowState, null, this@PeopleSearchFragment)
            )
        }
    }

    /**
     * The title is formatted into the message string, and the callback receives l and sourceType
     * to act on confirmation.
     */
    fun showConfirmDialog(sourceType: String, title: String, l: Long) {
        com.bumptech.glide.d_2.p0(
            requireActivity(),
            getString(2131951933, title),
            2131951895,
            0,
            null,
            ConfirmDialogCallback(this, l, sourceType),
            28
        )
    }

    /**
     * Switches between search mode (card visible, title hidden, search view focused) and normal
     * mode. On leaving search mode, a non-empty query keeps the badge attached to secondButton
     * while the card is hidden.
     */
    fun setSearchActive(isActive: Boolean) {
        binding!!.run {
            if (isActive) {
                card.isVisible = true
                secondButton.isVisible = false

                firstButton.apply {
                    isVisible = true
                    icon = requireContext().getDrawable(2131231168)
                }

                titleText.isVisible = false
                searchView.requestFocus()
            } else {
                card.isVisible = false
                secondButton.isVisible = true

                titleText.isVisible = true

                firstButton.icon = requireContext().getDrawable(2131231116)

                when {
                    searchView.query.isNotEmpty() -> {
                        DivHelpers.attachDrawableOverlay(searchBadgeDrawable, secondButton)
                    }

                    else -> {
                        DivHelpers.removeDrawableOverlay(searchBadgeDrawable, secondButton)
                    }
                }
            }
        }
    }

    /**
     * The screen key joins model and slugUrl, so model "a" and slug "b" give "person_a_b".
     */
    fun openPerson(person: ExtendedPerson) {
        val controller = AppUtils.getNavigationController(this)

        controller.postScreen(
            FragmentScreen(
                "person_${person.model}_${person.slugUrl}",
                false,
                ActionDispatcher(person, 6, null)
            )
        )
    }

    /**
     * A payload that is not a Pair is ignored, as is any code other than 1 (append) or 3 (remove).
     * The first element is the tab type and the second the item, and a wrong type throws
     * ClassCastException.
     */
    override fun onProgress(i: Int, any: Any) {
        val progress = any as? Pair<*, *> ?: return

        val key = progress.first
        val item = progress.second

        when (i) {
            1 -> with(viewModel) {
                val entry = item as BaseItem
                val type = key as String
                val tab = tabs.firstOrNull {
                    it.type == type
                }

                if (tab != null) {
                    // A new list is built so that items receives a fresh instance. A null current
                    // value counts as empty, so the tab then holds just the new entry.
                    val list = ArrayList<BaseItem>()
                    val current = tab.items.value
                    if (current != null) {
                        list.addAll(current)
                    }
                    list.add(entry)
                    // Retry, empty and loading states are cleared before items changes, since the
                    // tab now holds at least one entry.
                    tab.retryFlow.value = Pair(false, false)
                    tab.emptyFlow.value = null
                    tab.isLoadingFlow.value = false
                    tab.items.value = list
                }
            }

            3 -> with(viewModel) {
                val entry = item as BaseItem
                val type = key as String
                val tab = tabs.firstOrNull {
                    it.type == type
                }

                // Returns if no tab has this type or its items are null. Only the first item with
                // a matching id is removed, and -1 (no match) leaves the list unchanged.
                val index = tab?.items
                    ?.value
                    ?.indexOfFirst {
                        it.id == entry.id
                    } ?: return

                if (index != -1) {
                    tab.removeItem(index)
                }
            }
        }
    }

    override fun onResult(i: Any?) {
        ResultChecks.verify(i)
    }

    /**
     * Back is consumed in both branches. With a query present, it clears the query and badge, and
     * leaves search mode if the card is shown. Otherwise it delegates to super first.
     */
    override fun onBackPressed(): Boolean = with(binding!!) {
        when {
            searchView.query.isNotEmpty() -> {
                searchView.setQuery("", true)
                DivHelpers.removeDrawableOverlay(searchBadgeDrawable, secondButton)

                if (card.isVisible) {
                    setSearchActive(false)
                }

                true
            }

            else -> {
                super.onBackPressed()
                true
            }
        }
    }
}
