/*
 * Base screen for a user profile. It inflates and binds the profile layout and shows the user's
 * name, first role, level, avatar and background. It fills three stat rows and two category
 * charts, and each chart also feeds a horizontal list. Subclasses supply the user through
 * currentUser() and reload it through reloadUser(); refresh and source changes both lead to
 * reloadUser. The isLoaded flag, driven by setLoading and setContentVisible, chooses between the
 * first-load spinner and the pull-to-refresh content. The two stats adapters live from
 * onViewCreated to onDestroyView, so bindStats only works between those calls.
 */
package ru.zenvavo.ui.profile

import androidx.viewbinding.ViewBindings
import app.ui.click.ReaderDelegationAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import animation.scaleOnPress
import ui.base.BaseFragment
import eightbitlab.com.blurview.BlurAlgorithm
import catalog.ToolbarInsetsHandler
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.comments2.MultiCallback
import app.work.data.ThemeAttrs
import databinding.ProfileBinding
import eightbitlab.com.blurview.BlurView
import app.filter3.TitledOption
import fragment.ContextBlurTransformation
import fragment.ProfileActionListener
import fragment.SafeBlurTransformation
import fragment.SectionButtonListener
import fragment.UserStats
import ui.home.ScrollStateListener
import listeners.RefreshListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import paging.FetchCategoriesContinuation
import widget.paging.ItemListener
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.widgets.LibAppBarLayout
import app.fragments.MainScreenFragmentFactory
import app.fragments.UserFragmentFactory
import app.fragments.UserOrModelFragmentFactory
import tasks.ActionTask
import util.thread.dp
import app.util7.AppUtils
import views.setDrawableSkeleton
import views.withAlpha

/**
 * Subclasses provide reloadUser and currentUser. The fragment itself is the click listener for the
 * five shortcut buttons, and onClick tells them apart by view id.
 */
abstract class BaseProfileFragment : BaseFragment<ProfileBinding>(), FetchCategoriesContinuation,
    ItemListener, View.OnClickListener {

    /**
     * Adapter for sectionList1, fed with the genre options. It is created in onViewCreated and
     * nulled in onDestroyView, and bindStats dereferences it with !!, so calling bindStats outside
     * that window throws.
     */
    var statsAdapter1: ReaderDelegationAdapter? = null
    /**
     * Adapter for sectionList2, fed with the tag options. It has the same lifetime and the same !!
     * use as statsAdapter1.
     */
    var statsAdapter2: ReaderDelegationAdapter? = null

    /**
     * Stays false until the first setLoading(false). setContentVisible(false) resets it, so
     * showing the content again starts from the spinner.
     */
    var isLoaded: Boolean = false

    /**
     * Both refresh and onSourceChanged call this. Neither is overridable, so every reload request
     * in this class goes through here.
     */
    abstract fun reloadUser()
    final override fun refresh() {
        reloadUser()
    }

    /**
     * Returning false leaves the back press unconsumed by this fragment.
     */
    override fun handleBack(): Boolean {
        return false
    }

    // Inflates the profile layout and binds its views; a missing required view fails with its resource name.
    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileBinding {
        // The layout is inflated without attaching it to the container. Its root is cast to
        // CoordinatorLayout only once every child lookup has succeeded.
        val view = inflater.inflate(2131558517, container, false)
        // id is set just before each lookup. If a lookup returns null, return@run leaves the block
        // while id still names the missing view, and the error below reports that view.
        var id = 2131361891
        run {
            // Several lookups, here and further down, discard their result. They only enforce that
            // the view exists and are not passed to ProfileBinding.
            ViewBindings.findChildViewById(view, id) as LibAppBarLayout? ?: return@run
            id = 2131361917
            val blurView = ViewBindings.findChildViewById(view, id) as BlurView? ?: return@run
            id = 2131361947
            val headerButton = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131361953
            val bookmarksButton = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131361965
            val collectionButton = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131361966
            val commentsButton = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362001
            val favouritesButton = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362005
            val friendsButton = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362015
            val sectionButton2 = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362016
            val sectionButton4 = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362027
            val actionButton = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362043
            val sectionButton1 = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362044
            val sectionButton3 = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362058
            val editButton = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362086
            ViewBindings.findChildViewById(view, id) as CardView? ?: return@run
            id = 2131362338
            val userAvatar = ViewBindings.findChildViewById(view, id) as ShapeableImageView? ?: return@run
            id = 2131362351
            val userBackground = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362357
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362409
            val headerLayout = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362513
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362519
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362530
            val infoLayout = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362533
            val avatarClickArea = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362539
            val statsContainer1 = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362542
            val backgroundClickArea = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362554
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362557
            val statsContainer2 = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362653
            ViewBindings.findChildViewById(view, id) as NestedScrollView? ?: return@run
            id = 2131362715
            val loadingView = ViewBindings.findChildViewById(view, id) as CircularProgressIndicator? ?: return@run
            id = 2131362716
            val progressBar = ViewBindings.findChildViewById(view, id) as ProgressBar? ?: return@run
            id = 2131362738
            val sectionList1 = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@run
            id = 2131362739
            val sectionList2 = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@run
            id = 2131362846
            val swipeRefresh = ViewBindings.findChildViewById(view, id) as SwipeRefreshLayout? ?: return@run
            id = 2131362944
            val statValue3 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362945
            val statLabel3 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362947
            val statValue2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362948
            val statLabel2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362991
            val levelText = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363001
            val usernameText = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363018
            val rolesText = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363046
            val statValue1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363047
            val statLabel1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363089
            val toolbar = ViewBindings.findChildViewById(view, id) as MaterialToolbar? ?: return@run
            id = 2131363115
            val statsView1 = ViewBindings.findChildViewById(view, id) as UserStatsPercentView? ?: return@run
            id = 2131363116
            val statsView2 = ViewBindings.findChildViewById(view, id) as UserStatsPercentView? ?: return@run
            id = 2131363139
            // The footer is looked up as a plain View, with no type cast.
            val footerView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // This is reached only when every lookup above found its view, and it returns from
            // createBinding directly.
            return ProfileBinding(
                view as CoordinatorLayout, blurView,
                headerButton, bookmarksButton, collectionButton, commentsButton,
                favouritesButton, friendsButton, sectionButton2, sectionButton4,
                actionButton, sectionButton1, sectionButton3, editButton,
                userAvatar, userBackground, headerLayout, infoLayout, avatarClickArea,
                statsContainer1, backgroundClickArea, statsContainer2, loadingView,
                progressBar, sectionList1, sectionList2, swipeRefresh, statValue3,
                statLabel3, statValue2, statLabel2, levelText, usernameText,
                rolesText, statValue1, statLabel1, toolbar, statsView1,
                statsView2, footerView,
            )
        }
        // This runs only after some lookup failed. getResourceName turns the last id tried into a
        // readable resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Final and empty, so subclasses cannot hook into this callback.
     */
    final override fun onCleared() {}

    fun setContentVisible(isVisible: Boolean) {
        // Hiding also stops any running refresh animation and clears isLoaded. Showing leaves both
        // untouched.
        if (!isVisible) {
            binding!!.swipeRefresh.isRefreshing = false
            isLoaded = false
        }
        // While the content is shown, the pull-to-refresh layout and the loading spinner are
        // opposites; hiding the content hides both. When the
        // content is shown but not yet loaded, only the spinner is visible; once isLoaded is true,
        // only the layout is.
        binding!!.swipeRefresh.isVisible = isVisible && isLoaded
        binding!!.loadingView.isVisible = isVisible && !isLoaded
    }

    /**
     * The profile's loading state: the spinner shows until the first load ends, later loads only
     * end the pull-to-refresh.
     */
    fun setLoading(loading: Boolean) {
        // setLoading(true) changes no state; it only re-shows the content with the current
        // isLoaded. Before the first load finishes, that means the spinner. Afterwards the layout
        // stays visible and its refresh indicator is left as it is. setLoading(false) marks the
        // profile loaded and stops the indicator.
        if (!loading) {
            isLoaded = true
            binding!!.swipeRefresh.isRefreshing = false
        }
        // Always re-shows the content, even after setContentVisible(false). For example,
        // setLoading(false) followed by this call gives a visible swipeRefresh and a hidden
        // loadingView.
        setContentVisible(true)
    }

    /**
     * Same behaviour as setLoading, under a second name.
     */
    fun loading(loading: Boolean) = setLoading(loading)

    /**
     * When this returns null, onClick ignores every shortcut tap.
     */
    abstract fun currentUser(): LibUserExtended?

    fun bindUser(userExtended: LibUserExtended) {
        val binding = binding!!
        val roles = userExtended.roles
        // Null roles hide the line. An empty list keeps the line visible with null text. Only the
        // second value of the first role pair is shown.
        binding.rolesText.isVisible = roles != null
        binding.rolesText.text = roles?.getOrNull(0)?.second
        binding.usernameText.text = userExtended.username
        val points = userExtended.pointInfo
        val levelName = points?.top
        // The level line is a string resource with two format arguments. The first is the level,
        // or 0 when pointInfo is missing. The second is the top name, or the fixed fallback
        // literal when that name is null or empty. Example: pointInfo null gives 0 plus the
        // fallback.
        binding.levelText.text = requireContext().getString(
            2131952641,
            points?.level ?: 0,
            if (levelName.isNullOrEmpty()) "Не определён" else levelName,
        )
        // With no background, the view's drawable is set to null rather than keeping what Glide
        // loaded earlier. The avatar below follows the same rule.
        if (userExtended.background != null) {
            Glide.with(this).load(userExtended.background).centerCrop()
                .into(binding.userBackground)
        } else {
            binding.userBackground.setImageDrawable(null)
        }
        if (userExtended.avatar != null) {
            Glide.with(this).load(userExtended.avatar).centerCrop()
                .into(binding.userAvatar)
        } else {
            binding.userAvatar.setImageDrawable(null)
        }
    }

    fun bindStats(item: UserStats) {
        val binding = binding!!
        // The skeletons are turned off before the texts are set, so the real values replace the
        // placeholder drawables.
        setStatsLoading(isLoading = false)
        // Up to three value/label pairs come from item.stats by position. A missing position
        // yields null text. For example, two entries leave statValue3 and statLabel3 empty.
        binding.statValue1.text = item.stats.getOrNull(index = 0)?.second?.toString()
        binding.statValue2.text = item.stats.getOrNull(index = 1)?.second?.toString()
        binding.statValue3.text = item.stats.getOrNull(index = 2)?.second?.toString()
        binding.statLabel1.text = item.stats.getOrNull(index = 0)?.first
        binding.statLabel2.text = item.stats.getOrNull(index = 1)?.first
        binding.statLabel3.text = item.stats.getOrNull(index = 2)?.first
        // Each chart container is shown only when its list is non-null and non-empty. The lists
        // below are still submitted even when they are empty or null.
        binding.statsContainer1.isVisible = !item.genres.isNullOrEmpty()
        binding.statsContainer2.isVisible = !item.tags.isNullOrEmpty()
        // Each genre pair becomes a TitledOption built from the pair's second value, the palette
        // colour for its position, 8, and the pair's first value. Positions from 10 on get colour
        // 0 from categoryColor.
        val chartsStats1 =
            item.genres?.mapIndexed { index, entry ->
                TitledOption(
                    entry.second,
                    categoryColor(index),
                    8,
                    entry.first,
                )
            }
        val chartsStats2 = item.tags?.mapIndexed { index, entry ->
            TitledOption(
                entry.second,
                categoryColor(index),
                8,
                entry.first,
            )
        }
        // The same list instance goes both to the adapter and to the percent view, so the
        // horizontal list and the chart show the same options in the same order. When genres is
        // null, both receive null.
        statsAdapter1!!.submitList(chartsStats1)
        binding.statsView1.stats = chartsStats1
        statsAdapter2!!.submitList(chartsStats2)
        binding.statsView2.stats = chartsStats2
    }

    /** The stats skeleton switch under the name the other user's profile observes its loading flag with. */
    fun setStatusLoading(isLoading: Boolean) = setStatsLoading(isLoading)

    /** Whether the host keeps its bottom navigation shown over this profile (the other user's profile says yes; nothing in the sources at hand reads it). */
    open fun shouldShowBottomNav(): Boolean = false

    /**
     * Both skeleton colours are resolved from theme attributes on every call. Values use a 46 dp
     * skeleton width and labels use 76 dp, so turning the skeleton on changes each row's
     * placeholder shape.
     */
    fun setStatsLoading(isLoading: Boolean) {
        val binding = binding!!
        val skeleton1 = ThemeAttrs.resolveColor(requireContext(), 2130969983)
        val skeleton2 = ThemeAttrs.resolveColor(requireContext(), 2130969986)
        binding.statValue1.setDrawableSkeleton(isLoading, width = 46.dp, skeleton1)
        binding.statLabel1.setDrawableSkeleton(isLoading, width = 76.dp, skeleton2)
        binding.statValue2.setDrawableSkeleton(isLoading, width = 46.dp, skeleton1)
        binding.statLabel2.setDrawableSkeleton(isLoading, width = 76.dp, skeleton2)
        binding.statValue3.setDrawableSkeleton(isLoading, width = 46.dp, skeleton1)
        binding.statLabel3.setDrawableSkeleton(isLoading, width = 76.dp, skeleton2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets are applied to the root before the rest of the setup. ToolbarInsetsHandler
        // receives 2 and this fragment.
        applyInsets(binding!!.root, ToolbarInsetsHandler(2, this))
        // The adapters must exist before they are assigned to the section lists further down, and
        // before any bindStats call.
        statsAdapter1 =
            ReaderDelegationAdapter()
        statsAdapter2 =
            ReaderDelegationAdapter()
        val binding = binding!!
        with(binding.toolbar) {
            setNavigationIcon(2131231116)
            setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
            // The ProfileActionListener codes 0 to 3 go to the navigation icon, the avatar area,
            // the background area and the edit button, each with this fragment.
            setNavigationOnClickListener(ProfileActionListener(this@BaseProfileFragment, 0))
            setTitle(2131952643)
        }
        with(binding.swipeRefresh) {
            // The swipe callback is a MultiCallback holding 9 and this fragment. The indicator
            // colours come from two theme attributes.
            setOnRefreshListener(MultiCallback(9, this@BaseProfileFragment))
            setProgressBackgroundColorSchemeColor(
                ThemeAttrs.resolveColor(
                    requireContext(),
                    2130968864,
                ),
            )
            setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), 2130968902))
        }
        binding.avatarClickArea.setOnClickListener(ProfileActionListener(this, 1))
        binding.backgroundClickArea.setOnClickListener(ProfileActionListener(this, 2))
        // Sets the header background height to 28% of the screen height, but never less than 162
        // dp. For example, a 2400 px tall screen gives 672 px. A reported height of 0 skips the
        // change and keeps the layout's own height.
        fun setupProfileBackgroundSize() {
            val height = requireContext().resources.displayMetrics.heightPixels
            if (height != 0) {
                val params = binding.userBackground.layoutParams
                params.height = (height * 0.28f).toInt().coerceAtLeast(minimumValue = 162.dp)
            }
        }
        setupProfileBackgroundSize()
        val context = requireContext()
        // On API 31 and above the blur uses SafeBlurTransformation. Below that it uses
        // ContextBlurTransformation, which needs the context.
        val algorithm: BlurAlgorithm =
            if (Build.VERSION.SDK_INT >= 31) SafeBlurTransformation() else ContextBlurTransformation(context)
        val blurView = binding.blurView
        // The blur draws from binding.root, so it shows whatever lies behind the blur view within
        // the profile layout.
        val controller = blurView.setupWith(binding.root, algorithm)
        // The overlay is the theme colour given alpha 175 by withAlpha, and it is applied over a
        // blur radius of 7.
        val overlayColor = withAlpha(ThemeAttrs.resolveColor(requireContext(), 2130968876), 175)
        controller.setOverlayColor(overlayColor)
        controller.setBlurRadius(7.0f)
        // The outline comes from the view's background and is clipped to it, so the blurred
        // content takes the background's shape.
        blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        blurView.clipToOutline = true
        // All five shortcut buttons share this fragment as their listener, which dispatches by id,
        // and each shrinks to 0.76 scale on press.
        binding.bookmarksButton.setOnClickListener(this)
        binding.commentsButton.setOnClickListener(this)
        binding.friendsButton.setOnClickListener(this)
        binding.collectionButton.setOnClickListener(this)
        binding.favouritesButton.setOnClickListener(this)
        binding.bookmarksButton.scaleOnPress(0.76f)
        binding.commentsButton.scaleOnPress(0.76f)
        binding.friendsButton.scaleOnPress(0.76f)
        binding.collectionButton.scaleOnPress(0.76f)
        binding.favouritesButton.scaleOnPress(0.76f)
        binding.editButton.setOnClickListener(ProfileActionListener(this, 3))
        // SectionButtonListener receives the whole binding plus an index from 0 to 3 for
        // sectionButton1 to sectionButton4.
        binding.sectionButton1.setOnClickListener(SectionButtonListener(binding, 0))
        binding.sectionButton2.setOnClickListener(SectionButtonListener(binding, 1))
        binding.sectionButton3.setOnClickListener(SectionButtonListener(binding, 2))
        binding.sectionButton4.setOnClickListener(SectionButtonListener(binding, 3))
        // The layout manager gets sectionButton2 as firstButton and sectionButton1 as
        // secondButton. The scroll listener below receives the same two buttons in the opposite
        // order, with 1 between them.
        binding.sectionList1.layoutManager =
            SectionLayoutManager(
                requireContext(),
                binding.sectionList1,
                binding.sectionButton2,
                binding.sectionButton1,
            )
        binding.sectionList1.addOnScrollListener(
            ScrollStateListener(
                binding.sectionButton1, 1,
                binding.sectionButton2,
            ),
        )
        binding.sectionList1.adapter = statsAdapter1!!
        // Fixed size and no item animator apply to both lists. Resubmitted chart lists therefore
        // rebind without item animations.
        binding.sectionList1.setHasFixedSize(true)
        binding.sectionList1.itemAnimator = null
        // Same wiring as sectionList1, but with sectionButton4 and sectionButton3 and the tag
        // adapter.
        binding.sectionList2.layoutManager =
            SectionLayoutManager(
                requireContext(),
                binding.sectionList2,
                binding.sectionButton4,
                binding.sectionButton3,
            )
        binding.sectionList2.addOnScrollListener(
            ScrollStateListener(
                binding.sectionButton3, 1,
                binding.sectionButton4,
            ),
        )
        binding.sectionList2.adapter = statsAdapter2!!
        binding.sectionList2.setHasFixedSize(true)
        binding.sectionList2.itemAnimator = null
    }

    final override fun onClick(v: View?) {
        // A null user or an id that matches no branch leaves the tap without effect.
        val currentUser = currentUser() ?: return
        when (v?.id) {
            // Four of the screen keys embed the user's id, so each user gets a separate key. Every
            // screen is posted with clearContainer false.
            R.id.bookmarks_button_2 ->
                AppUtils.getNavigationController(this).postScreen(
                    FragmentScreen(
                        key = "bookmarks_${currentUser.id}",
                        fragmentCreator =
                            RefreshListener(
                                19,
                                currentUser,
                            ),
                        clearContainer = false,
                    ),
                )
            R.id.collection_button_2 ->
                AppUtils.getNavigationController(this).postScreen(
                    FragmentScreen(
                        key = "user_collection_${currentUser.id}",
                        fragmentCreator =
                            UserFragmentFactory(
                                currentUser,
                                2,
                            ),
                        clearContainer = false,
                    ),
                )
            R.id.comments_button_2 ->
                AppUtils.getNavigationController(this).postScreen(
                    FragmentScreen(
                        key = "user_comments_${currentUser.id}",
                        fragmentCreator =
                            UserFragmentFactory(
                                currentUser,
                                0,
                            ),
                        clearContainer = false,
                    ),
                )
            // This branch uses the fixed key "favourites", and its factory takes only 3, not the
            // user.
            R.id.favourites_button_2 ->
                AppUtils.getNavigationController(this).postScreen(
                    FragmentScreen(
                        key = "favourites",
                        fragmentCreator =
                            MainScreenFragmentFactory(
                                3,
                            ),
                        clearContainer = false,
                    ),
                )
            // The friends screen factory receives -1, 0 and the current user.
            R.id.friends_button_2 ->
                AppUtils.getNavigationController(this).postScreen(
                    FragmentScreen(
                        key = "friends_${currentUser.id}",
                        fragmentCreator =
                            UserOrModelFragmentFactory(
                                -1,
                                0,
                                currentUser,
                            ),
                        clearContainer = false,
                    ),
                )
        }
    }

    final override fun onDestroyView() {
        // The adapters are dropped before super.onDestroyView. Any bindStats call after this point
        // fails on the !! dereference.
        statsAdapter1 = null
        statsAdapter2 = null
        super.onDestroyView()
    }

    final override fun onSourceChanged(type: SourceType) {
        // Every source change reloads the user. The type argument is not used.
        reloadUser()
    }

    /**
     * A horizontal, non-reversed linear layout that keeps its RecyclerView and two section buttons
     * for the posted task.
     */
    class SectionLayoutManager(
        context: Context,
        val recyclerView: RecyclerView,
        val firstButton: MaterialButton,
        val secondButton: MaterialButton,
    ) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            val view = recyclerView
            // A missing adapter counts as zero items. An empty list therefore posts nothing after
            // layout.
            if ((view.adapter?.itemCount ?: 0) > 0) {
                // Posting on the view defers ActionTask(3, this) until after the current layout
                // pass returns. It is posted again after every completed layout that has items.
                view.post(ActionTask(3, this))
            }
        }
    }

    companion object {
        // Chart colour for the category at the given position; positions past the palette get no colour.
        @JvmStatic
        fun categoryColor(index: Int): Int = when (index) {
            // bindStats calls this with each entry's position in genres or tags, so both charts
            // use the same colour sequence starting from position 0.
            0 -> -1092267
            1 -> -37023
            2 -> -29602
            3 -> -20358
            4 -> -735934
            5 -> -4139953
            6 -> -6760234
            7 -> -8468253
            8 -> -10773547
            9 -> -11912084
            else -> 0
        }
    }
}
