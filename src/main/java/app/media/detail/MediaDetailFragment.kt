/*
 * Shows a title page's description blocks in a list and turns taps on those blocks into navigation
 * or loads. The view model comes from the parent fragment, so this tab reads the same title header
 * and list items as the page's other tabs. While the view is alive, each emission of listItems
 * replaces the adapter's items. The ChipSelectionListener callbacks push screens onto the parent's
 * navigation controller, show a person list, or start view-model work on Dispatchers.IO. The
 * themed-inflater path and requestClose cast the parent to BookmarkFragment, so they need that
 * host.
 */
package app.media.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.article.ViewFactory
import app.comments2.BookmarkFragment
import app.comments2.ChapterReadEvent
import app.comments2.ContentViewModel
import app.comments2.ContributorRole
import app.filters.AddMoreItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.filters.LoadingItem
import app.fragments.ScreenFactory
import app.search.SearchType
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.RecyclerPairBinding
import app.util7.AppUtils
import api.SourceResolver
import comments.html.HtmlRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks.ActionDispatcher as PageCreator
import person.ui.PersonListFragment
import screens.ScreenCreator
import ui.base.BaseFragment
import ui.base.BaseViewModel.Companion.launchScoped
import ui.base.BaseViewModel.Companion.launchWithLoading
import util.thread.DimensionUtils
import app.work.data.ThemeAttrs
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.main.MainActivity

class MediaDetailFragment : BaseFragment<RecyclerPairBinding>(), ChipSelectionListener {
    // Scoped to the title page, as its chapters and comments tabs: the page's view model holds the
    // title these blocks describe.
    private val viewModel: ContentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The title page's view model (shared with the page's other tabs). */
    @JvmName("getViewModelCall")
    fun getViewModel(): ContentViewModel = viewModel
    /**
     * Created in onBindView and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    var adapter: HtmlRenderer? = null
    /**
     * Set by onRecyclerReady and cleared in onDestroyView, so no reference to a destroyed view is
     * kept.
     */
    var recyclerView: RecyclerView? = null
    /**
     * The adapter sits in a Lazy field, so it is built on first access and survives view
     * recreation; a new view reattaches the same adapter with its current items.
     */
    private val contentAdapter = lazy(ListProvider(this, 1))

    /** The details list's adapter (the blocks of the title's description tab). */
    @Suppress("UNCHECKED_CAST")
    val filterAdapter: AsyncListDifferDelegationAdapter<Any> get() = contentAdapter.value as AsyncListDifferDelegationAdapter<Any>
    val footerAdapter = lazy(ViewFactory(7))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPairBinding =
        RecyclerPairBinding.inflate(inflater, container)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        adapter = HtmlRenderer(requireContext(), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        recyclerView = null
    }

    /**
     * For a title that is not from the native source, views are inflated through a copy of the
     * inflater bound to the parent BookmarkFragment's themedContext, so they take that theme. The
     * cast throws if the parent is another fragment type.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return if (viewModel.isNativeSource) {
            inflater
        } else {
            inflater.cloneInContext((requireParentFragment() as BookmarkFragment).themedContext)
        }
    }

    override fun onRecyclerReady(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val layoutManager = LinearLayoutManager(requireContext()).also { binding.secondList.layoutManager = it }
        binding.secondList.run {
            // Keeps the existing left, top and right padding and replaces only the bottom padding
            // with 16dp.
            setPadding(paddingLeft, paddingTop, paddingRight, DimensionUtils.dpToPxInt(16))
            // With no item animator, item swaps from the list flow appear without change
            // animations.
            itemAnimator = null
            isNestedScrollingEnabled = true
            setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968876))
            adapter = contentAdapter.value as AsyncListDifferDelegationAdapter<*>
            addOnItemTouchListener(TouchInterceptor(this@MediaDetailFragment, binding))
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listItems.collect { items ->
                (contentAdapter.value as AsyncListDifferDelegationAdapter<Any>).items = items
            }
        }
    }

    /**
     * The list gets its trailing add-more item before loadMore starts. For example, [A, B,
     * Loading] becomes [A, B, AddMore], [A, B] becomes [A, B, AddMore], and an empty list becomes
     * [AddMore].
     */
    fun addMoreButton() {
        val items = viewModel.listItems
        // A trailing loading item is dropped; the add-more item always ends the list.
        items.value = buildList {
            if (items.value.lastOrNull() is LoadingItem) {
                addAll(items.value.subList(0, items.value.size - 1))
            } else {
                addAll(items.value)
            }
            add(AddMoreItem.INSTANCE)
        }
        viewModel.launchWithLoading(Dispatchers.IO) {
            viewModel.loadMore()
        }
    }

    /**
     * Keyed by "team_" plus the team id; the title header's source id is passed along.
     */
    override fun openTeam(team: Team) {
        AppUtils.getNavigationController(requireParentFragment()).addScreen(FragmentScreen(
            "team_" + team.id, false, PageCreator(team, 4, viewModel.mangaHeader.sourceId)
        ))
    }

    /**
     * The result callback is registered under an id built from the header's timestamp before the
     * search screen opens with that same id, so the search result reaches ResultListener(2, this).
     */
    override fun onSearchQuery(title: String) {
        val id = "preview_media_${viewModel.mangaHeader.timestamp}"
        AppUtils.getNavigationController(requireParentFragment()).addCallback(id) { r ->
            app.detail.ResultListener(2, this).onResult(r)
        }
        AppUtils.getNavigationController(requireParentFragment()).addScreen(
            ScreenFactory.searchRequest(
                SearchType.MEDIA,
                id,
                SourceResolver.getSourceInfo(viewModel.mangaHeader.sourceId),
                20
            )
        )
    }

    /**
     * Opens the person page only when the title has no local version or appManager is active;
     * otherwise the tap is ignored. The key is "person_" + model + "_" + slugUrl.
     */
    override fun openPerson(person: Person) {
        if (!viewModel.hasLocalVersion() || viewModel.appManager.isActive()) {
            AppUtils.getNavigationController(requireParentFragment()).addScreen(FragmentScreen(
                "person_" + person.model + "_" + person.slugUrl,
                false,
                PageCreator(person, 6, viewModel.mangaHeader.sourceId)
            ))
        }
    }

    override fun onRoleClick(personType: ContributorRole) {
        // The role travels as its ordinal, so reordering ContributorRole changes the int that
        // PersonListFragment reads under "personType".
        val t = personType.ordinal
        val args = Bundle()
        args.putInt("personType", t)
        val fragment = PersonListFragment()
        fragment.arguments = args
        fragment.show(
            requireParentFragment().childFragmentManager,
            "PersonsBottomSheet"
        )
    }

    fun requestClose() {
        // Throws ClassCastException if the parent is not a BookmarkFragment.
        val act = requireParentFragment() as BookmarkFragment
        act.showRateDialog()
    }

    /**
     * For an unauthorized user, a ChapterReadEvent goes to stateStore and the method returns
     * without ever calling callback. Otherwise loadContent runs on Dispatchers.IO and receives the
     * callback.
     */
    override fun onOpenItem(bookMark: Long, position: Int, callback: (Throwable?) -> Unit) {
        if (!viewModel.authManager.isAuthorized()) {
            viewModel.stateStore.trySend(ChapterReadEvent.instance)
            return
        }
        viewModel.launchScoped(Dispatchers.IO) {
            viewModel.loadContent(bookMark, position, callback)
        }
    }

    /**
     * Uses the same gate as openPerson. It then navigates only for a filter with a non-empty id
     * and only when the host activity is a MainActivity.
     */
    override fun onFilterChanged(filter: IndependentFilter) {
        if (!viewModel.hasLocalVersion() || viewModel.appManager.isActive()) {
            if (filter.id.length > 0) {
                val activity = requireActivity() as? MainActivity ?: return
                activity.navigationDelegate.navigateToFilters(
                    listOf(filter),
                    1
                )
            }
        }
    }

    /**
     * Keyed by the media's timestamp; unlike the other pages, no source id is passed.
     */
    override fun openPreview(media: Media) {
        AppUtils.getNavigationController(requireParentFragment()).addScreen(FragmentScreen(
            "preview_${media.timestamp}", false, PageCreator(media, 2, null)
        ))
    }

    /**
     * Keyed by "similar_" plus the header's slugUrl; ScreenCreator receives the whole header.
     */
    fun openSimilar() {
        val source = viewModel.mangaHeader
        AppUtils.getNavigationController(requireParentFragment()).addScreen(
            FragmentScreen(
                "similar_" + source.slugUrl,
                false,
                ScreenCreator(20, source)
            )
        )
    }
}
