/*
 * Shows one FAQ article inside the FAQ screen. When its view is created it asks the view model to
 * load the article by slug, then collects the article flow to fill in the title, the rich body
 * text and the vote score. Vote clicks go through ArticleVoteListener to the view model, and
 * bindVotes recolors the score and buttons from the vote data. The RichTextBuilder exists only
 * between onBindView and onDestroyView, so it must only be used in that window.
 */
package app.article

import androidx.lifecycle.ViewModelStoreOwner
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.work.data.resolveColor as resolveAttribute
import ui.base.BaseFragment
import app.ui.binding.ArticleFragmentBinding
import app.ui.text.RichTextBuilder
import util.thread.dpToPx
import util.thread.dpToPxF
import app.view.bindLoadingAlpha
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.VoteData

class ArticleFragment2 : BaseFragment<ArticleFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ArticleFragmentBinding.inflate(inflater, container, false)
    // Shared with the parent FAQ screen
    val viewModel by viewModels<ArticleViewModel>(ownerProducer = ArticleFragmentSupplier(0, this) as () -> ViewModelStoreOwner)
    /**
     * Formatter for the article body; it is null outside the view's lifetime, so the safe call on
     * it does nothing once the view is gone.
     */
    private var popup: RichTextBuilder? = null

    private val slug by lazy(ArticleFragmentSupplier(1, this) as () -> String)

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewModel.loadArticle(slug)
        val context = requireContext()
        // Settings articles get isTrailing false on the builder; every other slug gets true.
        val isSettingsArticle = slug in ArticleViewModel.settingsSlugs
        popup = RichTextBuilder(context).apply {
            useFormatMap = false
            collapseWhitespace = true
            isLeading = true
            isTrailing = !isSettingsArticle
        }

        with(binding) {
            placeholder.isInvisible = true
            val padding = dpToPx(16)
            body.run {
                horizontalPadding = padding
                lineSpacing = dpToPxF(4f)
                galleryType = 1
            }

            upButton.bindLoadingAlpha(viewModel.loadingFlag, viewLifecycleOwner, 0.5f)
            downButton.bindLoadingAlpha(viewModel.votingFlag, viewLifecycleOwner, 0.5f)

            // The cast throws unless this fragment is a child of FaqFragment; the parent title
            // hidden here becomes visible again through the parent's updateTitle.
            val fragment = requireParentFragment() as FaqFragment
            val mainBinding = fragment.binding
            mainBinding.title.alpha = 0f
            root.setOnScrollChangeListener(ArticleScrollListener(binding, this@ArticleFragment2, 1))

            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                // With CREATED, collection keeps running while the view is stopped and ends only
                // when the view lifecycle is destroyed.
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.article.collect { article ->
                        if (article != null) {
                            title.text = article.title
                            // Nothing is drawn when extras is null or buildSpans returns null;
                            // otherwise the spans are copied into a new ArrayList before
                            // formatting.
                            popup?.let { builder -> builder.buildSpans(article.extras ?: return@let)?.let { body.formatList(ArrayList(it), builder) } }
                            bindVotes(article.voteData)
                            // The listeners are replaced on every emission, so a click always
                            // votes on the latest article object.
                            upButton.setOnClickListener(ArticleVoteListener(0, this@ArticleFragment2, article))
                            downButton.setOnClickListener(ArticleVoteListener(1, this@ArticleFragment2, article))
                        }
                    }
                }
            }
        }
    }

    /**
     * The score is up minus down; for example, up 5 and down 7 give -2, which is shown in the
     * negative color, while zero uses the surface text color. Only the button that matches
     * data.user gets its color and a faint tint (alpha 20 of 255). The other button gets a
     * transparent tint, and any other user value leaves both buttons plain.
     */
    fun bindVotes(data: VoteData) = with(binding) {
        val voteStatus = data.user
        val value = data.up - data.down
        val context = requireContext()
        val positive = context.resolveAttribute(R.attr.colorPositive)
        val negative = context.resolveAttribute(R.attr.colorNegative)
        val default = context.resolveAttribute(R.attr.colorOnSurface)
        score.text = value.toString()
        score.run {
            val colorAttr = when {
                value > 0 -> positive
                value < 0 -> negative
                else -> default
            }
            setTextColor(colorAttr)
        }
        // 1 is an upvote, 0 a downvote
        upButton.run {
            setTextColor(if (voteStatus == 1) positive else default)
            backgroundTintList = if (voteStatus == 1) {
                ColorStateList.valueOf(positive).withAlpha(20)
            } else ColorStateList.valueOf(0)
        }
        downButton.run {
            setTextColor(if (voteStatus == 0) negative else default)
            backgroundTintList = if (voteStatus == 0) {
                ColorStateList.valueOf(negative).withAlpha(20)
            } else ColorStateList.valueOf(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the builder, which holds the fragment's context, once the view is destroyed.
        popup = null
    }
}
