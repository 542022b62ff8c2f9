/*
 * Shows a team's page: a header with the team's name, cover and blurred background, a members list
 * with forward and back scroll buttons, a subscribe button, and tabs over a pager holding a media
 * list page and a chapters page. onBindView builds all of it once per view, then connects the view
 * model: two LiveData sources go through FavouriteStateHandler and four flows are collected in
 * coroutines, all tied to viewLifecycleOwner so they stop when the view is destroyed.
 * updateFavourite draws the subscription state, and runs again when a FavouriteEventData result
 * arrives; other results and progress events are forwarded to the first pager page. menuDialog
 * exists only between onBindView and onDestroyView.
 */
package app.media.list

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import eightbitlab.com.blurview.RenderScriptBlur
import eightbitlab.com.blurview.RenderEffectBlur
import app.binding2.AppStartupConfig
import app.download.adapter.InsetsListener
import app.detail.CallbackAdapter
import app.fragments.UserFragmentFactory
import app.tasks.ActionDispatcher
import app.ui.binding.FragmentTeamDetailBinding
import app.ui.delegates3.FavouriteEventData
import app.ui.text.RichTextBuilder
import app.typeface.ViewBindingFactory
import app.hilt.HiltBindingFragment as BaseFragment
import ru.zenvavo.R
import ru.zenvavo.ui.team.TeamLayoutManager
import images.ImageLoader
import kotlinx.coroutines.flow.receiveAsFlow
import app.navigation.getNavigationController
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.search3.ResultListener
import app.work.data.resolveColor
import ui.adapter.ItemListAdapter
import ui.home.ScrollStateListener
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import widget.paging.MediaActionListener

class TeamMembersFragment : BaseFragment<FragmentTeamDetailBinding>(),
    TeamActions,
    ResultListener, MediaActionListener {
    /**
     * Scoped to this fragment, so the same view model survives view recreation and reload() keeps
     * its state.
     */
    private val viewModel: TeamViewModel by viewModels()
    /**
     * Built on first access by invoking TeamFactory with index 0; if the result is not an
     * AppStartupConfig, the cast throws ClassCastException at that point.
     */
    private val memberAdapter: AppStartupConfig by lazy { TeamFactory(this, 0)() as AppStartupConfig }
    /**
     * TeamFactory with index 1 is the lazy initializer; htmlRenderer casts this value to
     * HtmlRenderer on every read.
     */
    private val touchHelper by lazy(TeamFactory(this, 1))
    /**
     * Only this class assigns it: set in onBindView, cleared in onDestroyView, so outside that
     * window richTextBuilder returns null.
     */
    internal var menuDialog: RichTextBuilder? = null
        private set
    private var pageAdapter: ItemListAdapter? = null

    /** The members strip adapter, the description renderer and the rich-text builder under the names the team collectors use. */
    internal val membersAdapter: AppStartupConfig get() = memberAdapter
    internal val htmlRenderer: comments.html.HtmlRenderer get() = touchHelper as comments.html.HtmlRenderer
    internal val richTextBuilder: RichTextBuilder? get() = menuDialog

    /** The team page's view model (the name its listeners call). */
    @JvmName("teamViewModel")
    internal fun getViewModel(): TeamViewModel = viewModel

    /** The back button of the team page: closes it. */
    internal fun navigateBack() = closePage()

    /**
     * Always false, whatever state the page is in.
     */
    fun canGoBack(): Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTeamDetailBinding =
        FragmentTeamDetailBinding.inflate(inflater, container, false)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // A fresh builder per view, bound to this view's description text; onDestroyView drops it
        // so it does not outlive that view.
        menuDialog = RichTextBuilder(requireContext()).apply { textView = binding.descriptionText }
        applyInsets(binding.appBarLayout, InsetsListener(21, this@TeamMembersFragment))
        val viewBinding = binding
        viewBinding.toolbar.apply {
            setNavigationIcon(2131231116)
            setNavigationIconTint(requireContext().resolveColor(2130969983))
            // The subscribe button uses the same listener class with 1, so the second argument
            // selects which action a click runs.
            setNavigationOnClickListener(ActionClickListener(this@TeamMembersFragment, 0))
        }
        viewBinding.membersRecycler.apply {
            isNestedScrollingEnabled = true
            layoutManager = TeamLayoutManager(this@TeamMembersFragment)
            setHasFixedSize(true)
            // A null animator turns off item change animations in the members list.
            itemAnimator = null
            adapter = memberAdapter
            // The scroll listener gets both scroll buttons; each button's click listener below
            // also gets the whole binding, plus 0 for forward and 1 for back.
            addOnScrollListener(ScrollStateListener(viewBinding.scrollForwardButton, 1, viewBinding.scrollBackButton))
        }
        viewBinding.scrollForwardButton.setOnClickListener(ScrollClickListener(viewBinding, 0))
        viewBinding.scrollBackButton.setOnClickListener(ScrollClickListener(viewBinding, 1))
        viewBinding.subscribeButton.apply {
            // Shown only when the auth manager holds a token; GONE also frees its layout space.
            // Visibility is set once here and not changed by later auth changes.
            visibility = if (viewModel.authManager.hasToken()) View.VISIBLE else View.GONE
            setOnClickListener(ActionClickListener(this@TeamMembersFragment, 1))
            // Alpha 20 of 255 is about 8% opaque, the same faint tint that updateFavourite uses
            // for the unsubscribed state.
            backgroundTintList = android.content.res.ColorStateList.valueOf(
                requireContext().resolveColor(2130968721)
            ).withAlpha(20)
        }
        // Title and cover are read once from viewModel.team at bind time.
        viewBinding.titleText.text = viewModel.team.name
        ImageLoader.loadImage(viewBinding.avatarImage, viewModel.team.cover, R.drawable.ic_cover_placeholder)
        // Blurred background drawn from the root layout
        val blurAlgorithm = if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectBlur()
        } else {
            RenderScriptBlur(requireContext())
        }
        // Overlay alpha 170 of 255 is about 67% opaque. API 31 and later use RenderEffectBlur.
        // Older devices use RenderScriptBlur, which needs a Context.
        viewBinding.blurView.setupWith(viewBinding.headerLayout, blurAlgorithm)
            .setOverlayColor(
                ColorStateList.valueOf(requireContext().resolveColor(2130968876)).withAlpha(170).defaultColor
            )
            .setBlurRadius(4f)
        // The outline comes from the view's background, and clipToOutline cuts the blurred content
        // to that shape.
        viewBinding.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        viewBinding.blurView.clipToOutline = true
        // Page order matters: onResult and onProgress forward to index 0, which must stay
        // MediaListFragment.
        pageAdapter = ItemListAdapter(1, this@TeamMembersFragment).apply {
            addItem(MediaListFragment())
            addItem(ChaptersFragment())
        }
        // With two pages, offscreenPageLimit becomes 2, so both pages are created and kept, and
        // index 0 exists to receive forwarded results even while the chapters tab is shown.
        val pageSize = pageAdapter!!.items.size
        viewBinding.pager.apply {
            offscreenPageLimit = pageSize
            adapter = pageAdapter
        }
        // Must follow setting the pager's adapter, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.pager,
            TeamTabTitles(viewBinding, 7, this@TeamMembersFragment)
        ).attach()
        // refreshing and actionEvent share one handler class, told apart by 0 and 1; both
        // observers are removed when the view lifecycle is destroyed.
        viewModel.refreshing.observe(viewLifecycleOwner, CallbackAdapter(4, FavouriteStateHandler(this@TeamMembersFragment, 0)))
        val contentOwner = viewLifecycleOwner
        // Each collector gets the same owner whose scope launches it, so its collection is
        // cancelled together with the view.
        contentOwner.lifecycleScope.launch {
            FavouriteLaunchCollector(contentOwner, viewModel.contentState, this@TeamMembersFragment).invoke(this)
        }
        viewModel.actionEvent.observe(viewLifecycleOwner, CallbackAdapter(4, FavouriteStateHandler(this@TeamMembersFragment, 1)))
        // receiveAsFlow over the events channel hands each event to just one collector, so an
        // event taken while this view is active is not replayed to a later view.
        val secondaryFlow = viewModel.events.receiveAsFlow()
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            FavouriteSecondaryCollector(eventsOwner, secondaryFlow, this@TeamMembersFragment).invoke(this)
        }
        val teamStateFlow = viewModel.teamState
        val teamOwner = viewLifecycleOwner
        teamOwner.lifecycleScope.launch {
            TeamInfoCollector(teamOwner, teamStateFlow, this@TeamMembersFragment).collect()
        }
        val favouriteFlow = viewModel.favouriteState
        val favouriteOwner = viewLifecycleOwner
        favouriteOwner.lifecycleScope.launch {
            FavouriteCollector(favouriteOwner, favouriteFlow, this@TeamMembersFragment).collect()
        }
        // Run after all wiring so the stat texts start in their enabled style.
        setButtonsEnabled(true)
    }

    /**
     * Selecting media or a chapter from a page does nothing on this screen.
     */
    override fun onMediaSelected(media: Media) = Unit

    override fun onMediaChapter(media: Media, chapter: Chapter) = Unit

    override fun onUserClick(user: LibUser) {
        // The screen key comes from concat of the user's id and "profile_", and clearContainer is
        // false, so the profile opens on top of this page.
        getNavigationController(this).postScreen(
            FragmentScreen(
                ViewBindingFactory.concat(user.id, "profile_"),
                false,
                UserFragmentFactory(user, 1),
            )
        )
    }

    /** The error layout's retry: reloads the team page. */
    override fun onRefresh() = viewModel.reload()

    /**
     * Uses childFragmentManager, so the sheet belongs to this fragment, and the tag lets it be
     * found again.
     */
    override fun showMembersSheet() {
        CommentsFragment().show(childFragmentManager, "TeamMembersBottomSheet")
    }

    /**
     * A null favourite or isSubscribed of false or null all count as not subscribed.
     */
    internal fun updateFavourite(favourite: FavouriteData?) {
        val activeBinding = binding
        val isActive = favourite?.isSubscribed == true
        activeBinding.subscribeText.text = getString(if (isActive) R.string.team_subscribed else R.string.team_subscribe)
        activeBinding.subscribeIcon.setImageResource(if (isActive) R.drawable.ic_notifications else R.drawable.ic_notifications_off)
        activeBinding.subscribeButton.backgroundTintList = if (isActive) {
            android.content.res.ColorStateList.valueOf(requireContext().resolveColor(2130968865))
        } else {
            android.content.res.ColorStateList.valueOf(requireContext().resolveColor(2130968721)).withAlpha(20)
        }
        // notifyIcon is visible only when subscribed and refreshing is false, and refreshing must already
        // hold a value.
        activeBinding.notifyIcon.visibility = if (!isActive || viewModel.refreshing.value!!) View.GONE else View.VISIBLE
        // Subscribed uses the main text colour and the other icon tint; unsubscribed uses blue
        // text and the same attribute as the faint background tint.
        activeBinding.subscribeText.setTextColor(requireContext().resolveColor(if (isActive) R.attr.textColorMain else R.attr.colorBlue))
        activeBinding.subscribeIcon.imageTintList = android.content.res.ColorStateList.valueOf(
            requireContext().resolveColor(if (isActive) 2130969983 else 2130968721)
        )
    }

    /**
     * The type is not used; any source change just reloads the team.
     */
    fun onSourceChanged(type: SourceType) {
        viewModel.reload()
    }

    /** Progress events go to the page at index 0 when it listens, like the non-favourite results. */
    override fun onProgress(eventId: Int, data: Any?) {
        (pageAdapter?.items?.getOrNull(0) as? ResultListener)?.onProgress(eventId, data)
    }

    /**
     * Styles the four stat count and label pairs: counts use dimenPx(46) with the first colour,
     * labels use dimenPx(76) with the second.
     */
    internal fun setButtonsEnabled(enabled: Boolean) {
        val viewBinding = binding
        val primaryColor = requireContext().resolveColor(2130969983)
        val secondaryColor = requireContext().resolveColor(2130969986)
        viewBinding.firstStatCount.setEnabledStyle(enabled, dimenPx(46), primaryColor)
        viewBinding.firstStatLabel.setEnabledStyle(enabled, dimenPx(76), secondaryColor)
        viewBinding.secondStatCount.setEnabledStyle(enabled, dimenPx(46), primaryColor)
        viewBinding.secondStatLabel.setEnabledStyle(enabled, dimenPx(76), secondaryColor)
        viewBinding.thirdStatCount.setEnabledStyle(enabled, dimenPx(46), primaryColor)
        viewBinding.thirdStatLabel.setEnabledStyle(enabled, dimenPx(76), secondaryColor)
        viewBinding.fourthStatCount.setEnabledStyle(enabled, dimenPx(46), primaryColor)
        viewBinding.fourthStatLabel.setEnabledStyle(enabled, dimenPx(76), secondaryColor)
    }

    /**
     * The guard drops results that come in without a view or while detached, since updateFavourite
     * reads the binding and requireContext would throw.
     */
    override fun onResult(result: Any) {
        if (hasBinding() && isAdded) {
            if (result is FavouriteEventData) {
                // The view model is updated first, then the button is redrawn from
                // favouriteState.value, the value just set, and not from the raw event.
                viewModel.updateFavourite(result.favourite)
                updateFavourite(viewModel.favouriteState.value)
            } else {
                // With no pager adapter yet the result is dropped, and it is also dropped when
                // page 0 is not a ResultListener.
                val adapter = pageAdapter ?: return
                val fragment = adapter.items.getOrNull(0)
                if (fragment is ResultListener) fragment.onResult(result)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the builder after the view is destroyed stops it holding the old description
        // text view.
        menuDialog = null
    }
}
