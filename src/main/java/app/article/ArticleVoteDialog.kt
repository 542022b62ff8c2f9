/*
 * A dialog that loads the article named by the "articleSlug" argument, shows its title and
 * rich-text body, and lets the user vote it up or down. It shares the activity-scoped
 * ArticleViewModel. onBindView builds the text builder and views, then observes loading, vote
 * data, button states and the article. Button clicks go through ArticleVoteClickListener to
 * sendVote, and results come back to showVotes via ArticleVoteCallback. An optional "themeId"
 * argument rethemes the context, the inflater and the sheet colors.
 */
package app.article

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProgressBinding
import app.util3.*
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.widgets.FormattingView
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs

class ArticleVoteDialog : InjectedFragment<ProgressBinding>() {
    override val isFullscreen: Boolean get() = true
    /**
     * The expanded state is a pixel height, 95% of the screen (a 2000px screen gives 1900). The
     * collapsed state is the BottomSheetBehavior expanded constant.
     */
    override val expandedState: Int get() = maxHeight
    override val collapsedState: Int get() = BottomSheetBehavior.STATE_EXPANDED

    /**
     * The view model is scoped to the activity, not the parent fragment, so its state outlives
     * this dialog.
     */
    val viewModel by viewModels<ArticleViewModel>({ requireActivity() })
    /**
     * -1 means no theme override. It is the value when arguments are absent or lack "themeId", and
     * every theme-dependent branch checks for it.
     */
    val themeId by lazy {
        arguments?.getInt(
            "themeId",
            -1
        ) ?: -1
    }
    /**
     * Built once, on first use. requireContext throws if this is first read before the fragment is
     * attached.
     */
    val themedContext: Context by lazy {
        if (themeId == -1) {
            requireContext()
        } else {
            ContextThemeWrapper(
                requireContext(),
                themeId
            )
        }
    }
    /**
     * Computed once, so later changes to the display height aren't picked up.
     */
    private val maxHeight by lazy { (requireContext().resources.displayMetrics.heightPixels * 0.95F).toInt() }
    /**
     * Created in onBindView and cleared in onDestroyView, so it only exists while a view does.
     */
    var voteDialog: RichTextBuilder? = null

    init {
        // Set in init so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017906)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressBinding {
        // Inflated without attaching to the container. The root must be a CoordinatorLayout for
        // the final cast to succeed.
        val view = inflater.inflate(2131558757, container, false)
        // Resolve every required child view; report the first one that is missing.
        var id = 2131361891
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131361891) != null) {
            id = 2131362077
            val buttonDislike = ViewBindings.findChildViewById<MaterialButton>(view, 2131362077)
            if (buttonDislike != null) {
                id = 2131362078
                val buttonLike = ViewBindings.findChildViewById<MaterialButton>(view, 2131362078)
                if (buttonLike != null) {
                    id = 2131362272
                    val contentView = ViewBindings.findChildViewById<FormattingView>(view, 2131362272)
                    if (contentView != null) {
                        id = 2131362653
                        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131362653)
                        if (scrollView != null) {
                            id = 2131362715
                            val progressIndicator =
                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362715)
                            if (progressIndicator != null) {
                                id = 2131363045
                                val textViewTitle = ViewBindings.findChildViewById<TextView>(view, 2131363045)
                                if (textViewTitle != null) {
                                    id = 2131363048
                                    val textViewToolbarTitle = ViewBindings.findChildViewById<TextView>(view, 2131363048)
                                    if (textViewToolbarTitle != null) {
                                        id = 2131363062
                                        val textViewVotes = ViewBindings.findChildViewById<TextView>(view, 2131363062)
                                        if (textViewVotes != null) {
                                            id = 2131363089
                                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363089)
                                            if (toolbar != null) {
                                                return ProgressBinding(
                                                    view as CoordinatorLayout, buttonDislike, buttonLike, contentView,
                                                    scrollView, progressIndicator, textViewTitle, textViewToolbarTitle,
                                                    textViewVotes, toolbar
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws its own NotFoundException if the id has no name in the resources.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val context = themedContext
        val title = viewModel.settingsSlugs
        // isTrailing on the builder is enabled only when settingsSlugs is not in EXCLUDED_SLUGS.
        val showVoteUps = !ArticleViewModel.EXCLUDED_SLUGS.contains(title)
        voteDialog = RichTextBuilder(context).apply {
            useFormatMap = false
            collapseWhitespace = true
            isLeading = true
            isTrailing = showVoteUps
        }

        binding!!.apply {
            toolbar.setOnClickListener { dismiss() }
            val horizontalPadding = 16.dpToPx()
            contentView.horizontalPadding = horizontalPadding
            contentView.lineSpacing = 4F.dpToPx()
            // The scroll view stays hidden until setLoading(false) makes it visible.
            scrollView.visibility = View.INVISIBLE
            // Arity 0 selects the dialog branch of ArticleScrollListener, which casts this binding
            // to ProgressBinding and the owner to ArticleVoteDialog.
            scrollView.setOnScrollChangeListener(ArticleScrollListener(0, this, this@ArticleVoteDialog))
        }

        viewModel.loading.observe(viewLifecycleOwner, ::setLoading)

        val votes = viewModel.votes
        val owner = viewLifecycleOwner
        // collectVoteState repeats collection of the vote flow whenever the view lifecycle reaches
        // CREATED, handing each value to this dialog through collectVotes.
        owner.lifecycleScope.launch {
            collectVoteState(owner, votes, this@ArticleVoteDialog)
        }

        ViewExt.setVoteState(binding!!.buttonLike, viewModel.likeEnabled, viewLifecycleOwner, alpha = 0.5F)
        ViewExt.setVoteState(binding!!.buttonDislike, viewModel.dislikeEnabled, viewLifecycleOwner, alpha = 0.5F)

        // The article of the "articleSlug" argument: once loaded it is shown, and the buttons vote on it
        requireArguments().getString("articleSlug")?.let { viewModel.loadArticle(it) }
        // The article flow is collected while the view lifecycle is at least CREATED. A null
        // article is skipped, so the views keep whatever they showed before.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.article.collect { article ->
                    if (article != null) binding!!.apply {
                        textViewTitle.text = article.title
                        // The body is formatted only when the builder still exists and the article
                        // has extras. If buildSpans returns null, the content view is left
                        // unchanged.
                        voteDialog?.let { builder -> builder.buildSpans(article.extras ?: return@let)?.let { contentView.formatList(ArrayList(it), builder) } }
                        // Listeners are replaced on each emission so votes always target the
                        // latest article. Arity 0 sends vote 1 for like, and arity 1 sends vote 0
                        // for dislike.
                        buttonLike.setOnClickListener(ArticleVoteClickListener(0, this@ArticleVoteDialog, article))
                        buttonDislike.setOnClickListener(ArticleVoteClickListener(1, this@ArticleVoteDialog, article))
                    }
                }
            }
        }
    }

    /**
     * With a theme override, the inflater is cloned onto themedContext so the layout inflated in
     * createBinding picks up that theme. Otherwise the default inflater is returned.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return if (themeId == -1) {
            super.onGetLayoutInflater(savedInstanceState)
        } else {
            super.onGetLayoutInflater(savedInstanceState)
                .cloneInContext(themedContext)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only with a theme override: the bottom-sheet background and the navigation bar both take
        // the same color resolved from the themed context.
        if (themeId != -1) {
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(themedContext, 2130968876))
            dialog?.window?.navigationBarColor = ThemeAttrs.resolveColor(themedContext, 2130968876)
        }
    }

    /** Shows the progress indicator in place of the article while [loading]. */
    fun setLoading(loading: Boolean) {
        binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the scroll view's layout space while the indicator
        // shows.
        binding.scrollView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The net score is up minus down. For example, up 7 and down 3 shows 4 in the accent color, a
     * negative score uses the other color, and zero uses a third attribute. user 1 marks like and
     * 0 marks dislike; any other value leaves both buttons neutral.
     */
    fun showVotes(voteData: VoteData) {
        val currentVote = voteData.user
        val votes = voteData.up - voteData.down

        val colorAccent = ThemeAttrs.resolveColor(themedContext, 2130969233)
        val colorUnavailable = ThemeAttrs.resolveColor(themedContext, 2130969741)

        binding!!.apply {
            textViewVotes.text = votes.toString()

            val textColor = when {
                votes > 0 -> colorAccent
                votes < 0 -> colorUnavailable
                else -> ThemeAttrs.resolveColor(themedContext, 2130969986)
            }
            textViewVotes.setTextColor(textColor)

            buttonLike.setTextColor(
                if (currentVote == 1) {
                    colorAccent
                } else {
                    ThemeAttrs.resolveColor(themedContext, 2130969986)
                }
            )

            // The chosen button gets its own color at alpha 0x14 (20 of 255) as a background tint,
            // and the other button is transparent.
            buttonLike.backgroundTintList = if (currentVote != 1) {
                ColorStateList.valueOf(Color.TRANSPARENT)
            } else {
                ColorStateList.valueOf(colorAccent).withAlpha(0x14)
            }

            buttonDislike.setTextColor(
                if (currentVote == 0) {
                    colorUnavailable
                } else {
                    ThemeAttrs.resolveColor(themedContext, 2130969986)
                }
            )

            buttonDislike.backgroundTintList = if (currentVote != 0) {
                ColorStateList.valueOf(Color.TRANSPARENT)
            } else {
                ColorStateList.valueOf(colorUnavailable).withAlpha(0x14)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the builder along with the view; onBindView creates a new one next time.
        voteDialog = null
    }
}
