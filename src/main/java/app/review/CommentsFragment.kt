package app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReviewItemBinding
import comments.html.HtmlRenderer
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import api.SourceResolver
import app.article.ArticleVoteDialog
import app.comments.ui.CommentActions
import app.config.ApiConfig
import app.fragments.CommentFragmentFactory
import app.fragments.UserFragmentFactory
import app.navigation.getNavigationController
import app.ui.toast.showToast
import app.util.AppUtils
import com.bumptech.glide.d_2
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * The review screen (argument "reviewId"): the review with its title, author, rating and votes in
 * the header, and the comments on it below (the view model's comment list, the review's own
 * section first). The owner's action row edits the review, the guest's reports it.
 */
class CommentsFragment : ReviewHiltFragment<ReviewItemBinding>(), CommentActions {

    val viewModel: ReviewViewModel by viewModels()

    /** The list's adapter (ModuleProvider kind 0), built once the view exists. */
    var adapter: RecyclerView.Adapter<*>? = null

    /** Renders the review's and the comments' HTML (ModuleProvider kind 1); the adapter needs it. */
    var contentHelper: HtmlRenderer? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReviewItemBinding =
        ReviewItemBinding.inflate(inflater, container, false)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val binding = binding
        // The top inset pads the toolbar so the title clears the status bar.
        applyInsets(binding.root) { _, insets, _ ->
            binding.toolbar.setPadding(binding.toolbar.paddingLeft, insets.top, binding.toolbar.paddingRight, binding.toolbar.paddingBottom)
        }
        binding.toolbar.setNavigationOnClickListener(ReviewMenuListener(this, 0))
        binding.guestActions.setOnClickListener(ReviewMenuListener(this, 1))
        binding.ownerActions.setOnClickListener(ReviewMenuListener(this, 2))
        binding.ratingText.setOnClickListener(ReviewClickListener(this, binding, 0))

        contentHelper = ModuleProvider(this, 1)() as HtmlRenderer
        adapter = ModuleProvider(this, 0)() as RecyclerView.Adapter<*>
        binding.recyclerView.layoutManager = LibLinearLayoutManager(requireContext(), 2) // 2: vertical
        binding.recyclerView.adapter = adapter

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { observeReviewsJob(owner, viewModel.reviewState, this@CommentsFragment) }
        owner.lifecycleScope.launch { observeReviewsCollectJob(owner, viewModel.events(), this@CommentsFragment) }
        owner.lifecycleScope.launch { observeMessagesCollectJob(owner, viewModel.items, this@CommentsFragment) }

        // The editor posts "review_<id>" when it saves this review: the review loads again, then the list with its section.
        requireActivity().supportFragmentManager.setFragmentResultListener("review_${viewModel.reviewId}", owner) { _, _ ->
            viewModel.loadReview()
            viewModel.job?.invokeOnCompletion { setRefreshing(false) }
        }

        // The comments of the review, from the first page, once the review has loaded: the list gets its section only then.
        viewModel.job?.invokeOnCompletion { viewModel.commentsLoader.loadComments(viewModel.reviewId, viewModel.reviewType, viewModel.buildQuery(), true, false) }
    }

    /** Shows [votes] on the vote buttons: the counts, and the user's own vote as the checked one. */
    fun updateVotes(votes: VoteData) {
        val binding = binding
        binding.upvoteButton.text = votes.up.toString()
        binding.downvoteButton.text = votes.down.toString()
        binding.upvoteButton.isChecked = votes.user == 1
        binding.downvoteButton.isChecked = votes.user == -1
    }

    /** Leaves the review screen. */
    fun goBack() = closePage()

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and the renderer hold the destroyed view's context.
        adapter = null
        contentHelper = null
    }

    // The comment list's actions, as on the comments screen, for the comments on this review
    // (post type "review", the review's id, the default site).

    /** True for a signed-in user rating someone else's comment; guests get the sign-in sheet. */
    override fun canRate(comment: Comment): Boolean {
        if (!viewModel.authManager.isAuthorized()) {
            d_2.m0(parentFragmentManager, null)
            return false
        }
        val user = viewModel.authManager.user
        if (user != null && comment.user.id == user.id) {
            showToast(Toast.error("\u041d\u0435\u043b\u044c\u0437\u044f \u043e\u0446\u0435\u043d\u0438\u0432\u0430\u0442\u044c \u0441\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439"))
            return false
        }
        return true
    }

    override fun onCommentVote(comment: Comment, voted: Boolean) {
        viewModel.commentsLoader.toggleComment(comment, voted)
    }

    override fun showVoteDialog(id: Long, index: Int, owner: MutableLiveData<Boolean>, action: Function0<Unit>, callback: Function1<VoteData?, Unit>) {
        viewModel.commentsLoader.rateComment(id, index, SourceResolver.defaultSource.id, owner, action, callback)
    }

    /** Opens the comment form (a reply to [comment], or a new comment when null); the sent comment joins the list (CommentResultCallback). */
    override fun onCommentReport(comment: Comment?) {
        if (!viewModel.authManager.isAuthorized()) {
            d_2.m0(parentFragmentManager, null)
            return
        }
        val formKey = "comment_form_${viewModel.reviewId}"
        getNavigationController().addCallback(formKey, CommentResultCallback(this, 0))
        val factory = CommentFragmentFactory(formKey, viewModel.getReviewKey(), viewModel.reviewType, viewModel.reviewId, comment, null, false)
        getNavigationController().navigateTo(FragmentScreen("comment_form_$formKey", false, factory))
    }

    override fun onCommentEdit(comment: Comment) {
        val name = "comment_form_${comment.id}"
        getNavigationController().addCallback(name, CommentResultCallback(this, 1))
        val factory = CommentFragmentFactory(name, viewModel.getReviewKey(), viewModel.reviewType, viewModel.reviewId, comment, null, true)
        getNavigationController().navigateTo(FragmentScreen("comment_form_$name", false, factory))
    }

    override fun onCommentReply(comment: Comment) {
        d_2.p0(
            requireActivity(),
            getString(R.string.dialog_title_replying_comment),
            R.string.dialog_title_enter_reply,
            0,
            null,
            { onCommentReport(comment) },
            0
        )
    }

    override fun deleteComment(comment: Comment) {
        viewModel.commentsLoader.processComment(comment, SourceResolver.defaultSource.id)
    }

    override fun ignoreUser(user: LibUser) {
        viewModel.commentsLoader.mentionUser(user, null)
    }

    /** Reports [comment] to the moderators. */
    override fun onCommentDelete(comment: Comment) {
        ReportDialog.create(comment.id, null).show(childFragmentManager, "ReportDialog")
    }

    /** Opens the comment on the site. */
    override fun onCommentLike(comment: Comment) {
        AppUtils.openUrl("https://${ApiConfig.siteHost()}/ru/${viewModel.reviewType}/${viewModel.reviewId}?comment_id=${comment.id}")
    }

    override fun onUserOpen(user: LibUser) {
        d_2.t0(requireActivity() as AppCompatActivity, null) { onUserFollow(user) }
    }

    override fun onUserFollow(user: LibUser) {
        getNavigationController().navigateTo(FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1)))
    }

    /** The site rules (the FAQ article). */
    override fun onLoadStart() {
        val dialog = ArticleVoteDialog()
        dialog.arguments = bundleOf("articleSlug" to "37--obshhie-pravila-saita-priciny-banov")
        dialog.show(childFragmentManager, "FAQBottomSheet")
    }

    /** The comment display settings. */
    override fun onLoadEnd() {
        d_2.U(requireActivity(), viewModel.flowPreferences, layoutInflater)
    }

    /** Why comments can be blocked (the FAQ article). */
    override fun onScrollTop() {
        val dialog = ArticleVoteDialog()
        dialog.arguments = bundleOf("articleSlug" to "51--pocemu-zablokirovany-kommentarii-na-nekotoryx-taitlax")
        dialog.show(parentFragmentManager, "FAQBottomSheet")
    }

    override fun onRetry() {
        setRefreshing(false)
    }

    /** false resets the list and loads it again; true reloads it as it is. */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            viewModel.reset()
        }
        viewModel.commentsLoader.loadComments(viewModel.reviewId, viewModel.reviewType, viewModel.buildQuery(), refreshing, false)
    }
}
