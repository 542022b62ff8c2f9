/*
 * Shows a user's collections in a tabbed pager: one page for any other user, and two pages plus a
 * visible tab strip when the profile belongs to the signed-in user. onBindView builds the screen
 * once: the title, the search badge, a sort button inserted into the header, the listeners and the
 * page adapter; it then starts observing the view model's query. setSearchMode swaps the header
 * between the title and sort button and the search card, and onBackPressed clears an active query
 * before anything else. The pages share this fragment's CollectionsViewModel through hostModel,
 * sort choices arrive through onEntryChanged, and progress callbacks are passed on to the second
 * page.
 */
package app.collections

import app.hilt.HiltBindingFragment as BaseFragment

import app.tasks.ActionDispatcher
import ui.adapter.ItemListAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.animation.ViewAnimations
import com.google.android.material.badge.BadgeDrawable
import androidx.viewbinding.ViewBinding
import app.db.CallbackDispatcher
import app.click.ClickActionListener
import com.google.android.material.button.MaterialButton
import app.ui.binding.TabbedPagerBinding
import destinations.CollectionCallback
import app.search.FocusChangeListener
import app.ui.font.FontLoader
import catalog.ToolbarInsetsHandler
import app.pages.ui.OnEntryChangeListener
import navigation.AppUtils
import observers.ObserverAdapter
import app.util3.DivHelpers
import app.search3.ResultListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.events.handleEvent as handleResult
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection
import app.fragments.ScreenFactory
import com.google.android.material.shape.ShapeAppearanceModel
import app.collections2.CollectionView
import app.collections2.SortOrder
import support.PagePickerListener
import app.work.data.ThemeAttrs
import com.google.android.material.tabs.TabLayoutMediator
import util.thread.DimensionUtils

class CollectionsFragment2 : BaseFragment<TabbedPagerBinding>(), ResultListener, CollectionView, OnEntryChangeListener {
    /**
     * Assigned in onBindView together with searchBadgeDrawable and buttonSort; setSearchMode and
     * onBackPressed read them, so calling those before the view is bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: ItemListAdapter
    lateinit var searchBadgeDrawable: BadgeDrawable
    lateinit var buttonSort: MaterialButton
    /**
     * Scoped to this fragment, so each page reaches the same instance only through hostModel.
     */
    val viewModel: CollectionsViewModel by viewModels()

    /** The view model the tab pages share. */
    fun hostModel(): CollectionsViewModel = viewModel

    override fun showCount(position: Int) {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabbedPagerBinding {
        return TabbedPagerBinding.inflate(inflater, container)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        applyInsets(binding!!.root, ToolbarInsetsHandler(5, this))

        // The user's own profile gets a fixed title, while any other profile gets a prefix
        // followed by the username in guillemets.
        binding!!.titleText.text = if (viewModel.isCurrentUser()) {
            getString(2131952299)
        } else {
            getString(2131951812) + " «" + viewModel.user.username + "»"
        }

        // Initialize search badge drawable
        searchBadgeDrawable = BadgeDrawable.create(requireContext()).apply {
            // The badge is not attached here; setSearchMode and onBackPressed attach it to
            // secondButton or remove it, depending on the query.
            setVerticalOffset(DimensionUtils.dpToPx(9))
            setHorizontalOffset(DimensionUtils.dpToPx(16))
            setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130969741))
        }

        // Configure UI visibility based on current user
        binding!!.tabLayout.visibility =
            if (viewModel.isCurrentUser()) View.VISIBLE else View.GONE
        // For other users there is only one page, so both the tab strip and this view are hidden.
        binding!!.contentView.visibility =
            if (viewModel.isCurrentUser()) View.VISIBLE else View.GONE

        // Create sort button
        buttonSort = MaterialButton(requireContext(), null).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionUtils.dpToPx(32)
            )
            minWidth = 0
            insetTop = 0
            insetBottom = 0
            text = getString(2131952554)
            typeface = FontLoader.load(requireContext(), 2131296270)
            shapeAppearanceModel = ShapeAppearanceModel.Builder().apply {
                setAllCornerSizes(DimensionUtils.dpToPxF(17f))
            }.build()
            letterSpacing = 0f
            isAllCaps = false
            strokeColor =
                ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130969067))
            strokeWidth = DimensionUtils.dpToPx(1)
            icon = requireContext().getDrawable(2131231142)
            iconSize = DimensionUtils.dpToPx(15)
            iconPadding = DimensionUtils.dpToPx(10)
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
            stateListAnimator = null
            ViewAnimations.applyPressScale(this, 0.97f, 0f, 6)
            // The same listener type is also used for secondButton, told apart by the 0 or 1
            // argument. Once configured, the button is inserted at childCount - 2, ahead of the
            // container's last two children; for example, with 5 children it lands at index 3.
            setOnClickListener(FetchArticleContinuation(this@CollectionsFragment2, 0))
        }

        (binding!!.container).addView(buttonSort, binding!!.container.childCount - 2)

        // Set up click listeners
        binding!!.firstButton.setOnClickListener(
            ClickActionListener(binding, 11, this)
        )

        binding!!.secondButton.setOnClickListener(FetchArticleContinuation(this@CollectionsFragment2, 1))

        binding!!.searchView.setOnQueryTextListener(
            PagePickerListener(this@CollectionsFragment2, false, binding, 18)
        )

        binding!!.searchView.setOnQueryTextFocusChangeListener(
            FocusChangeListener(5, this)
        )


        // The page keys 0 and 1 passed to addKeyedItem match the tabId values in the bundles and
        // the SearchSession ids the view model creates for each tab.
        pageAdapter = ItemListAdapter(0, this)

        // Add tabs based on user
        var args = Bundle().apply {
            putInt("tabId", 0)
        }

        val firstTab = CommentItem().apply {
            arguments = args
        }

        pageAdapter.addKeyedItem(0, firstTab)

        // The second page exists only on the signed-in user's own profile, in line with the view
        // model building only one session for anyone else.
        if (viewModel.isCurrentUser()) {
            args = Bundle().apply {
                putInt("tabId", 1)
            }
            val secondTab = CommentItem().apply {
                arguments = args
            }
            pageAdapter.addKeyedItem(1, secondTab)
        }

        binding!!.pager.adapter = pageAdapter
        // Keeps every page alive off screen: 2 for the own profile, 1 otherwise.
        binding!!.pager.offscreenPageLimit = pageAdapter.items.size

        if (viewModel.isCurrentUser()) {
            // Titles are attached only when the tab strip is visible; with a single page no
            // mediator is created.
            TabLayoutMediator(binding!!.tabLayout, binding!!.pager, CollectionTabTitles(binding, 15, this)).attach()
        }

        // Reacts to query changes for as long as the view exists, not for the fragment's whole
        // lifetime.
        viewModel.queryFlow.observe(viewLifecycleOwner, ObserverAdapter(26, CallbackDispatcher(11, this)))
    }

    /**
     * True shows the search card and hides the title, sort button and secondButton, then focuses
     * the search field. False restores them and shows the badge on secondButton only while a query
     * is still typed.
     */
    fun setSearchMode(mode: Boolean) {
        val searchView = binding!!.searchView
        val titleText = binding!!.titleText
        val viewSearchCard = binding!!.card
        val firstButton = binding!!.firstButton
        val secondButton = binding!!.secondButton

        if (mode) {
            viewSearchCard.visibility = View.VISIBLE
            secondButton.visibility = View.GONE

            firstButton.visibility = View.VISIBLE
            titleText.visibility = View.GONE

            // The press-scale animation is cleared first so the visibility change is not masked by
            // a running animation.
            buttonSort.clearAnimation()
            buttonSort.visibility = View.GONE

            firstButton.setIcon(requireContext().getDrawable(2131231168))
            searchView.requestFocus()
            return
        }

        viewSearchCard.visibility = View.GONE
        secondButton.visibility = View.VISIBLE

        titleText.visibility = View.VISIBLE
        buttonSort.clearAnimation()
        buttonSort.visibility = View.VISIBLE

        firstButton.setIcon(requireContext().getDrawable(2131231116))

        // Leaving search mode keeps the typed query; the badge marks that a filter is still in
        // effect even though the card is hidden.
        val query = searchView.getQuery()
        val hasQuery = query.isNotEmpty()

        if (hasQuery) {
            DivHelpers.attachDrawableOverlay(searchBadgeDrawable, secondButton)
        } else {
            DivHelpers.removeDrawableOverlay(searchBadgeDrawable, secondButton)
        }
    }

    override fun showTitle(title: String?) {}

    override fun hideProgress() {}

    override fun add(someValue: Int) {}

    override fun addMedia(item: Media) {}

    override fun onResult(data: Any?) {
        handleResult(data)
    }

    override fun clearItems() {}

    // An active search query is cleared first; the back event is always consumed
    override fun onBackPressed(): Boolean {
        val currentQuery = binding!!.searchView.getQuery()

        if (currentQuery.isNotEmpty()) {
            // Passing true submits the empty query, so the listener set in onBindView sees the
            // cleared search as well.
            binding!!.searchView.setQuery("", true)
            DivHelpers.removeDrawableOverlay(searchBadgeDrawable, binding!!.secondButton)

            // The card may already be hidden when the query was kept after leaving search mode;
            // setSearchMode is called only when the card is still visible.
            if (binding!!.card.visibility == View.VISIBLE) {
                setSearchMode(false)
            }
            return true
        }

        super.onBackPressed()
        return true
    }

    override fun addPerson(item: Person) {}

    override fun onEntryChanged(changeType: Int, option: Int, extra: String?) {
        // The option is taken as an index into SortOrder.values(), and an index outside the range
        // is ignored. changeType and extra are not used.
        val sortOrder = SortOrder.values().getOrNull(option)

        if (sortOrder != null) {
            viewModel.sortOrder.value = sortOrder
        }
    }

    override fun showMessage(status: Int, message: String?) {}

    override fun showEmpty() {
        AppUtils.getNavigationController(this).postScreen(ScreenFactory.createCollectionRequest(7, null, null))
    }

    override fun onProgress(progress: Int, data: Any) {
        // Only the own profile has a page at index 1. Each adapter item is treated as a Pair whose
        // second element is the page fragment, and the call is passed on only when that page
        // implements ResultListener.
        if (!viewModel.isCurrentUser()) return
        val firstResult = pageAdapter.items.getOrNull(1)
        val fragment = (firstResult as Pair<*, *>?)?.second as Fragment?
        if (fragment != null && fragment is ResultListener) {
            fragment.onProgress(progress, data)
        }
    }

    override fun openDetails(id: Int, item: Parcelable) {}

    override fun showLoading() {}

    override fun updatePosition(oldPosition: Int, newPosition: Int) {}

    override fun setCollection(collection: Collection) {

        // Opens the collection as a new screen whose key joins the prefix and the id, so id 42
        // gives "collection_42". The false argument keeps the existing container content.
        val pageCache = AppUtils.getNavigationController(this)

        val key = collection.description
        val id = collection.id
        val type = "collection_" + id

        pageCache.postScreen(
            FragmentScreen(
                type,
                false,
                CollectionCallback(id, key, null)
            )
        )
    }
}
