package app.ui.attrs

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.reader.adapter2.VoteClickListener
import app.reader.adapter2.bindVoteViews
import app.work.data.ThemeAttrs
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ViewBindingDelegate
import app.ui.BaseCommentPresenter
import bindings.CommentItemBinding
import images.ImageLoader
import comments.html.HtmlRenderer
import ru.zenvavo.R
import ru.zenvavo.ui.comments.data.model.Comment
import themes.ThemeColors
import ui.reader.adapter.CommentItem
import ui.reader.adapter.StickyComment

// The comment rows under a reader chapter, shared by the manga and book readers.

/** Fills a comment row: the author's avatar and name, the text and the vote counts. */
private fun bindComment(binding: CommentItemBinding, comment: Comment, showVotes: Boolean) {
    ImageLoader.load(binding.avatar, comment.user.avatar, R.drawable.ic_cover_placeholder)
    binding.author.text = comment.user.username
    // The content is the comment's HTML, rendered as the comment rows render it (ReaderItemBinder)
    binding.text.text = HtmlRenderer(binding.text.context, false).apply { textView = binding.text; replaceNbsp = true }.parse(comment.content)
    val votes = comment.voteData
    binding.upvoteButton.isVisible = showVotes
    binding.downvoteButton.isVisible = showVotes
    binding.upvoteButton.text = (votes?.up ?: 0).toString()
    binding.downvoteButton.text = (votes?.down ?: 0).toString()
}

/**
 * The pinned comments (StickyComment); [hide] hides the vote buttons (comments are on but the
 * user may not vote). The vote buttons vote through [callback] (VoteClickListener), the menu
 * button reports the comment.
 */
fun createVoteDelegate(
    callback: BaseCommentPresenter,
    @Suppress("UNUSED_PARAMETER") prefs: AppPreferences,
    hide: Boolean,
    theme: ThemeColors?,
) = ViewBindingDelegate(
    { inflater, parent -> CommentItemBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is StickyComment },
    {
        val holder: BindingViewHolder = this
        val binding = holder.binding as CommentItemBinding
        binding.menuButton.setOnClickListener { callback.showReportDialog((holder.item as StickyComment).comment) }
        val voting = MutableLiveData(false)
        binding.upvoteButton.setOnClickListener(VoteClickListener(callback, holder, voting, 0))
        binding.downvoteButton.setOnClickListener(VoteClickListener(callback, holder, voting, 1))
        holder.setBind {
            val comment = (holder.item as StickyComment).comment
            bindComment(binding, comment, !hide)
            ThemeAttrs.bindVoteViews(holder, comment.voteData)
        }
    },
    theme,
)

/**
 * The comments of the thread (CommentItem), indented by their depth; the menu button reports the
 * comment through [callback]. Votes show for a signed-in user ([auth]).
 */
fun createAuthorDelegate(
    callback: BaseCommentPresenter,
    @Suppress("UNUSED_PARAMETER") owner: LifecycleOwner,
    auth: AuthSession,
    theme: ThemeColors?,
) = ViewBindingDelegate(
    { inflater, parent -> CommentItemBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is CommentItem },
    {
        val holder: BindingViewHolder = this
        val binding = holder.binding as CommentItemBinding
        binding.menuButton.setOnClickListener { callback.showReportDialog((holder.item as CommentItem).comment) }
        holder.setBind {
            val item = holder.item as CommentItem
            val indent = (item.depth * 16 * holder.context.resources.displayMetrics.density).toInt()
            binding.root.setPaddingRelative(indent, binding.root.paddingTop, binding.root.paddingEnd, binding.root.paddingBottom)
            bindComment(binding, item.comment, auth.hasToken)
        }
    },
    theme,
)
