/*
 * Builds the settings screen in two steps. createBinding inflates the layout, checks that each
 * listed child view exists and packs the kept views into a TeamViewModel; onBindView then seeds
 * every control from AppPreferences and attaches listeners. The hiddenSources list is shared with
 * the SourceToggleCard instances, which write it back to the "hidden_sources" preference when
 * toggled with animation. updateSourceViews must run after the cards are added, because it counts
 * them in the container. onClick sends the help button to an article dialog, and the two
 * start-page views to d_2.u0 with the tab list and the current tab's index.
 */
package app.profile

import androidx.viewbinding.ViewBindings.findChildViewById
import app.reader.settings.get
import androidx.core.os.bundleOf

import androidx.viewbinding.ViewBindings
import android.animation.LayoutTransition
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.animation.AnimationUtils
import app.ui.binding.TeamViewModel
import app.auth2.AppPreferences
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.article.ArticleVoteDialog
import app.menus.ClickHandler
import app.download.adapter.InsetsListener
import app.ui.click.DelegateClickListener
import app.ui.click.LambdaDispatcher as ClickLambdaDispatcher
import app.ui.animation.ViewAnimations
import app.work.data.themeColor
import util.thread.dpToPx
import views.withAlphaFraction
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.widgets.ButtonToggleGroup
import ru.zenvavo.ui.widgets.LibAppBarLayout
import ru.zenvavo.ui.widgets.LibSwitch
import ru.zenvavo.ui.widgets.controls.MenuItem
import kotlinx.coroutines.launch

// класс: Настройки
public class SettingsFragment3 : HiltThemeFragment<TeamViewModel>(), View.OnClickListener {

    /**
     * Must be assigned before onBindView runs or hiddenSources is first read; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    public lateinit var prefs: AppPreferences

    /**
     * Read from the "hidden_sources" string set only on first access and kept as a mutable copy,
     * so later preference changes are not seen here; a missing key gives an empty list.
     */
    val hiddenSources: MutableList<String> by lazy {
        prefs.preferenceStore.preferences.getStringSet("hidden_sources", setOf()).orEmpty().toMutableList()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TeamViewModel {
        // The root is inflated with attachToRoot false, so it has no parent when returned.
        val rootView: View = inflater.inflate(
            2131558515, container, false
        )

        // Finds a child of rootView by the receiver ID and throws a NullPointerException naming
        // the resource when it is absent, so a layout lacking any listed view fails here rather
        // than at first use.
        fun <T: View> Int.rootViewCast(): T {
            return findChildViewById<T>(rootView, this) ?: run {
                val resName: String = rootView.resources.getResourceName(this)
                throw NullPointerException(buildString {
                    append("Missing required view with ID: ")
                    append(resName)
                })
            }
        }

        // Views whose result is discarded are still checked for presence; only the assigned ones
        // are passed to the binding.
        2131361891.rootViewCast<LibAppBarLayout>()
        2131361956.rootViewCast<MaterialButton>()
        2131361957.rootViewCast<MaterialButton>()
        2131361958.rootViewCast<MaterialButton>()
        2131361959.rootViewCast<MaterialButton>()
        val helpButton: MaterialButton = 2131361998.rootViewCast<MaterialButton>()
        val startPageButton: MaterialButton = 2131362061.rootViewCast<MaterialButton>()
        val cardsCountGroup: ButtonToggleGroup = 2131361937.rootViewCast<ButtonToggleGroup>()
        2131362343.rootViewCast<ImageView>()
        val contentLayout: LinearLayout = 2131362417.rootViewCast<LinearLayout>()
        2131362420.rootViewCast<ConstraintLayout>()
        val sourcesBlock: LinearLayout = 2131362435.rootViewCast<LinearLayout>()
        val sourcesContainer: LinearLayout = 2131362483.rootViewCast<LinearLayout>()
        val startPageLayout: ConstraintLayout = 2131362485.rootViewCast<ConstraintLayout>()
        2131362584.rootViewCast<MaterialCardView>()
        val blackThemeSwitch: LibSwitch = 2131362850.rootViewCast<LibSwitch>()
        val compactMenuSwitch: LibSwitch = 2131362851.rootViewCast<LibSwitch>()
        2131362905.rootViewCast<TextView>()
        2131362907.rootViewCast<TextView>()
        2131362911.rootViewCast<TextView>()
        val sourcesTitle: TextView = 2131363027.rootViewCast<TextView>()
        val toolbar: MaterialToolbar = 2131363089.rootViewCast<MaterialToolbar>()
        val statusBarPlaceholder: View = 2131363131.rootViewCast<View>()

        // Argument order must match the TeamViewModel constructor; the root cast throws
        // ClassCastException if the inflated root is not a CoordinatorLayout.
        val viewBinding: TeamViewModel = TeamViewModel(
            rootView as CoordinatorLayout,
            helpButton,
            startPageButton,
            cardsCountGroup,
            contentLayout,
            sourcesBlock,
            sourcesContainer,
            startPageLayout,
            blackThemeSwitch,
            compactMenuSwitch,
            sourcesTitle,
            toolbar,
            statusBarPlaceholder,
        )

        return viewBinding
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // binding!! assumes createBinding has already produced the binding; insets are applied to
        // the root before any other setup.
        applyInsets(binding!!.root, InsetsListener(10, this))

        val binding: TeamViewModel = binding!!

        binding.toolbar.apply {
            setNavigationIcon(2131231116)
            setNavigationIconTint(requireContext().themeColor(2130969983))
            setNavigationOnClickListener(ClickHandler(12, this@SettingsFragment3))
        }

        // The "cardsCount" preference flow (default 0) is what loadSources receives as its sources
        // flow; it runs under viewLifecycleOwner, so collection ends with the view rather than the
        // fragment.
        val cardsCountFlow = prefs.preferenceStore.intPreference(0, "cardsCount").flow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            collectSources(lifecycleOwner, cardsCountFlow, this@SettingsFragment3)
        }

        binding.helpButton.setOnClickListener(this)

        with(binding.blackThemeSwitch) {
            // Save state is off so the framework does not restore an old checked state over the
            // value read from prefs, and the value is set before the listener so the initial
            // assignment does not reach it.
            isSaveEnabled = false
            attachToParentClick()

            isChecked = prefs.blackTheme().get()

            setOnCheckedChangeListener(ThemeSwitchListener(this@SettingsFragment3, 0))
        }

        with(binding.compactMenuSwitch) {
            // Same order as the black theme switch, reading "compact_menu" with default false and
            // a listener with index 1.
            isSaveEnabled = false
            attachToParentClick()

            isChecked = prefs.preferenceStore.booleanPreference("compact_menu", false).get()

            setOnCheckedChangeListener(ThemeSwitchListener(this@SettingsFragment3, 1))
        }

        with(binding.sourcesBlock) {
            // The block is hidden and the cards below are never built when completeStatus is
            // CENSORED; the two checks read the status separately and must agree.
            visibility = if (UpdateChecker.completeStatus == ContentStatus.CENSORED) View.GONE else View.VISIBLE
        }

        if (UpdateChecker.completeStatus != ContentStatus.CENSORED) {
            // Keeps SourceType entries in declaration order, skipping those flagged isHidden; card
            // order and the index-based margins follow this list.
            val sourcesToShow: List<SourceType> = mutableListOf<SourceType>().also {
                sourcesList: MutableList<SourceType> ->

                for (source: SourceType in SourceType.entries) {
                    if (!source.isHidden) sourcesList.add(source)
                }
            }

            for ((index: Int, x: SourceType) in sourcesToShow.withIndex()) {
                val sourceToggleCard = SourceToggleCard(this, requireContext(), x)

                sourceToggleCard.setOnClickListener(DelegateClickListener(sourceToggleCard, this, sourcesToShow, 3))

                // Initial state comes from hiddenSources and is applied immediately, so no
                // animation runs and nothing is written back; a card whose key is not hidden
                // returns early from setActive and gets no block icon yet.
                sourceToggleCard.setActive(
                    active = x.key in hiddenSources,
                    immediate = true
                )

                // Width 0 with weight 1 splits the row equally; only cards after the first get an
                // 8dp start margin, so three cards have two gaps.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    if (index > 0) {
                        marginStart = 8.dpToPx
                    }

                    weight = 1f
                }

                binding.sourcesContainer.addView(sourceToggleCard, params)
            }

            // Counts SourceToggleCard children of the container, so it must follow the loop; with
            // 3 sources of which 2 are hidden, it disables the one card still visible.
            updateSourceViews(sourcesToShow.size)

            val sourcesLabelString: SpannableStringBuilder = SpannableStringBuilder()
            sourcesLabelString.append(getString(2131952067))
            // start marks the end of the label text, so the white span set below covers only the
            // appended suffix; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
            // it.
            val start: Int = sourcesLabelString.length
            sourcesLabelString.append(" \ud83e\udd7a")
            val sourcesLabelSpan = ForegroundColorSpan(Color.WHITE)
            val end: Int = sourcesLabelString.length
            sourcesLabelString.setSpan(sourcesLabelSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // SpannedString hands the TextView an immutable copy of the builder.
            binding.sourcesTitle.text = SpannedString(sourcesLabelString)
        }

        // Both tints come from the same theme attribute, at fraction 0.8 for the active toggle
        // button and 0.08 for the help button background.
        val activeTint: Int = withAlphaFraction(0.8f, requireContext().themeColor(2130968721))
        binding.cardsCountGroup.buttonActiveTint = activeTint
        binding.helpButton.backgroundTintList =
            ColorStateList.valueOf(withAlphaFraction(0.08f, requireContext().themeColor(2130968721)))

        // A null DISAPPEARING animator makes removed children vanish at once, while the other
        // transition types share fast-out-slow-in easing; the one-argument setDuration applies 300
        // ms to every transition type.
        binding.contentLayout.layoutTransition.apply {
            setAnimator(LayoutTransition.DISAPPEARING, null)
            setInterpolator(
                LayoutTransition.APPEARING,
                AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR,
            )
            setInterpolator(
                LayoutTransition.CHANGING,
                AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
            )
            setInterpolator(
                LayoutTransition.CHANGE_APPEARING,
                AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
            )
            setInterpolator(
                LayoutTransition.CHANGE_DISAPPEARING,
                AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
            )
            setDuration(300L)
        }

        // Stored values below 2, including the default 0, count as unset.
        val savedCardsCount: Int? = prefs.preferenceStore.intPreference(0, "cardsCount").get().takeIf { it >= 2 }

        binding.cardsCountGroup.apply {
            // Button index is the count minus 2: a stored 4 selects index 2, and an unset value
            // selects index 3.
            checkedButton = (
                savedCardsCount?.let { it - 2 } ?: 3
            )

            // The listener is registered only after the stored selection has been applied.
            setOnCheckedListener { ClickLambdaDispatcher(11, this@SettingsFragment3)(it) }
        }

        ViewAnimations.addPressEffect(binding.startPageButton, 0.97f, 0f, 6)

        // A missing "start_page" falls back to "tab_home"; a key not found in tabs leaves the
        // button's icon and text as inflated.
        val tabId: String = prefs.preferenceStore.stringPreference("start_page").value ?: "tab_home"
        val tabs: Map<String, MenuItem> = tabs
        val selectedTab: MenuItem? = tabs[tabId]

        selectedTab?.also {
            // icon!! throws on a MenuItem without an icon; each entry built by tabs sets one.
            binding.startPageButton.setIconResource(it.icon!!)
            binding.startPageButton.text = it.title
        }

        // Both views go to onClick, which handles their two IDs in one branch.
        binding.startPageLayout.setOnClickListener(this)
        binding.startPageButton.setOnClickListener(this)
    }

    // Keeps at least one source visible: once all but one are hidden, the last visible card is disabled.
    fun updateSourceViews(sourcesCount: Int) {
        // Only SourceToggleCard children are counted, so other views in the row do not affect the
        // result.
        val cardsRow: ViewGroup = binding!!.sourcesContainer

        val hiddenSourceCards: Int = cardsRow.children.count { cardView: View ->
            cardView is SourceToggleCard && cardView.hidden
        }

        // With 3 sources, 2 hidden gives 2 >= 2 and the first card still visible drops to half
        // alpha, disabled; 1 hidden gives 1 < 2 and every child is re-enabled at full alpha. With
        // 0 sources, 0 >= -1 holds but no card is found, so nothing changes.
        if (hiddenSourceCards >= sourcesCount - 1) {
            val imageView: View? = cardsRow.children.firstOrNull { cardView: View ->
                cardView is SourceToggleCard && !cardView.hidden
            }

            imageView?.apply {
                isEnabled = false
                alpha = 0.5f
            }
        } else {
            cardsRow.children.forEach { cardView: View ->
                cardView.isEnabled = true
                cardView.alpha = 1f
            }
        }
    }

    /**
     * Built anew on each read, so titles follow current resources; insertion order is kept, so
     * keys and values taken as separate lists stay aligned by index, which onClick relies on.
     */
    val tabs: LinkedHashMap<String, MenuItem>
        get() = linkedMapOf<String, MenuItem>(
            "tab_home" to MenuItem(title = getString(2131952075), icon = 2131231087),
            "tab_bookmarks" to MenuItem(title = getString(2131951731), icon = 2131231017),
            "tab_catalog" to MenuItem(title = getString(2131951765), icon = 2131231100),
            "tab_notifications" to MenuItem(title = getString(2131952344), icon = 2131231013),
        )

    override fun onClick(view: View?) {
        when (view?.id) {
            // Same ID as helpButton in createBinding; opens ArticleVoteDialog with a fixed article
            // slug in the child fragment manager under the "FAQBottomSheet" tag.
            2131361998 -> {
                val args: Bundle = bundleOf("articleSlug" to "83--kolicestvo-otobrazaemogo-kontenta-v-vide-kartocek")

                val articleVoteDialogFragment: ArticleVoteDialog = ArticleVoteDialog()
                articleVoteDialogFragment.arguments = args
                articleVoteDialogFragment.show(childFragmentManager, "FAQBottomSheet")
            }
            // The startPageButton and startPageLayout IDs share this branch.
            2131362061,
            2131362485 -> {
                // Keys and values come from one map instance so their indices match.
                val tabs: Map<String, MenuItem> = tabs
                val tabsKeys = tabs.keys.toList()
                val tabsValues = tabs.values.toList()

                d_2.u0(
                    requireActivity(),
                    null,
                    tabsValues,
                    tabsKeys.indexOfFirst {
                        // Uses the same "tab_home" fallback as onBindView; indexOfFirst yields -1
                        // when the stored key is not a tab.
                        it == (prefs.preferenceStore.stringPreference("start_page").value ?: "tab_home")
                    },
                    16f,
                    48.dpToPx,
                    18.dpToPx,
                    MultiActionHandler(this, tabsKeys, tabsValues, 0),
                    160
                )
            }
        }
    }
}
