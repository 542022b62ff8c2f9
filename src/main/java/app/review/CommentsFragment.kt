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

/**
 * The review screen (argument "reviewId"): the review with its title, author, rating and votes in
 * the header, and the comments on it below (the view model's comment list, the review's own
 * section first). The owner's action row edits the review, the guest's reports it.
 */
class CommentsFragment : ReviewHiltFragment<ReviewItemBinding>() {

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

        // The comments of the review, from the first page.
        viewModel.commentsLoader.loadComments(viewModel.reviewId, viewModel.reviewType, viewModel.buildQuery(), true, false)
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
}
