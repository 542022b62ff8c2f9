/*
 * Shows one page of friend search results: the list of the view model section keyed by the
 * "status" argument, inside a pull-to-refresh layout. The view model is looked up with the parent
 * fragment as owner, so every page and the parent SearchFragment share one state. onBindView must
 * run first: it builds the lazy adapter, creates the scroll helper and starts the observers that
 * turn the section's loading flag into the spinner state and its visible items into adapter
 * updates. refreshItems resets the section's paging state and reloads it, and onDestroyView
 * releases the scroll helper created in onBindView.
 */
package app.friends

import app.friends.TabsPresenter as FiltersContent
import ru.zenvavo.R
import adapters.ViewHolderBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapter.ViewBindingFactory
import app.adapter2.ViewHolderDelegate
import app.db.CallbackDispatcher
import app.detail.ScrollListener
import app.download.adapter.ItemDiffCallback
import ui.base.BaseFragment
import app.ui.binding.RefreshableListBinding
import app.work.data.ThemeAttrs
import callbacks.ListCallback
import friends.adapter.FriendsAdapter
import friends.adapter.ItemTypeMatcher
import friends.adapter.LayoutInflaterProvider
import kotlinx.coroutines.launch
import recycler.ContinuationRunner
import scroll.ScrollHelper
import util.thread.DimensionUtils

class ResultsFragment : BaseFragment<RefreshableListBinding>() {

    private var scrollListener: ScrollListener? = null

    val viewModel by viewModels<FiltersContent>({ requireParentFragment() })

    /**
     * Built lazily on first use in onBindView, when the parent exists. The cast throws
     * ClassCastException if the parent is not a SearchFragment, which the friend delegate's
     * dispatcher receives.
     */
    private val friendsAdapter by lazy {
        val parent = requireParentFragment() as SearchFragment
        val adapter = FriendsAdapter(ItemDiffCallback(19))
        val delegatesManager = adapter.delegatesManager
        // View type 40 holds the friend entries
        delegatesManager.addDelegate(
            40,
            ViewHolderDelegate(
                ViewBindingFactory(2),
                ItemTypeMatcher(3, 0),
                CallbackDispatcher(13, parent),
                LayoutInflaterProvider.FRIEND_FACTORY,
            ),
        )
        // The other three delegates are added without an explicit view type, unlike the friend
        // delegate above.
        delegatesManager.addDelegate(
            ViewHolderDelegate(
                ViewBindingFactory(4),
                ItemTypeMatcher(3, 3),
                ViewHolderBinder(22),
                LayoutInflaterProvider.EMPTY_FACTORY,
            ),
        )
        delegatesManager.addDelegate(
            ViewHolderDelegate(
                ViewBindingFactory(1),
                ItemTypeMatcher(3, 2),
                ViewHolderBinder(20),
                LayoutInflaterProvider.ACTION_FACTORY,
            ),
        )
        delegatesManager.addDelegate(
            ViewHolderDelegate(
                ViewBindingFactory(3),
                ItemTypeMatcher(3, 1),
                ViewHolderBinder(21),
                LayoutInflaterProvider.LABEL_FACTORY,
            ),
        )
        adapter
    }

    private lateinit var scrollHelper: ScrollHelper

    private val commitCallback = ListCallback(12, this)

    /**
     * Read once from the arguments SearchFragment sets. Bundle.getInt gives 0 if the key is
     * absent.
     */
    val status by lazy { requireArguments().getInt("status") }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = RefreshableListBinding.inflate(inflater, container)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding.refreshLayout.run {
            // A swipe passes false, so the current list stays on screen while reloading. The
            // refresh event below passes true instead.
            setOnRefreshListener { refreshItems(false) }
            setProgressBackgroundColorSchemeColor(
                ThemeAttrs.resolveColor(requireContext(), R.attr.colorSurface),
            )
            setColorSchemeColors(
                ThemeAttrs.resolveColor(requireContext(), R.attr.colorOnSurface),
            )
        }
        // The helper is given view type 40, the type registered for the friend delegate. It is
        // lateinit, so onDestroyView relies on this line having run.
        scrollHelper = ScrollHelper(binding.recyclerView, friendsAdapter, intArrayOf(40))
        binding.recyclerView.run {
            ContinuationRunner.attachScrollHelper(this, DimensionUtils.dpToPx(300), scrollHelper, 4)
            setPadding(0, DimensionUtils.dpToPx(6), 0, DimensionUtils.dpToPx(6))
            itemAnimator = null
            adapter = friendsAdapter
            scrollListener = ScrollListener(this@ResultsFragment, layoutManager!!, 11)
                .also { listener -> scrollListener = listener; addOnScrollListener(listener) }
        }

        (viewModel.sections[status] as FriendsSection?)?.isLoading?.observe(viewLifecycleOwner) { loading ->
            if (!loading) {
                // Only the end of loading is handled here. The spinner itself is shown by the
                // swipe gesture, not by a true value.
                binding.refreshLayout.isRefreshing = false
            }
        }
        // The collection is bound to the view lifecycle, so it stops when the view is destroyed
        // and starts again for a new view. Each emitted list replaces the adapter's items through
        // commitCallback.
        viewModel.sections[status]?.visibleItems?.let { items ->
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    items.collect { list ->
                        friendsAdapter.setItems(list, commitCallback)
                    }
                }
            }
        }
        // The event comes from the shared view model, so each page with a bound view reloads with
        // its items reset.
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            refreshItems(true)
        }
    }

    fun refreshItems(resetItems: Boolean) {
        scrollListener?.reset()
        // A missing section skips everything but the scroll reset. A non-null section that is not
        // a FriendsSection makes the nullable cast throw.
        with(viewModel) {
            (sections[status] as FriendsSection?)?.let { state ->
                state.endReached.value = false
                if (resetItems) {
                    state.visibleItems.value = state.owner.initialItems(true)
                }
                // endReached, the items and the page are all reset before load() is called, so
                // load sees the fresh state.
                state.page = 1
                state.load()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollHelper.release()
    }
}
