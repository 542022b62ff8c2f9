/*
 * Pushes flow values into the comments screen, with kind choosing how each value is read. Kind 0
 * reads list events and shows toasts or relays ignore changes. Kind 1 fills the review header from
 * an ExtendedReview. Any other kind assigns a comment list to the adapter's items, which hands it
 * to its AsyncListDiffer. Each observe function pairs one flow type with its kind, because a
 * mismatched value fails the cast.
 */
package app.review

import android.content.res.ColorStateList
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.ignore.IgnoreEvent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.binding.ReviewItemBinding
import app.ui.ext.formatDate
import app.ui.ext.loadImage
import app.ui.theme.resolveColorAttr
import app.ui.toast.showToast
import app.ui.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import events.ListEvent
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.review.ExtendedReview
import ru.zenvavo.ui.main.MainActivity
import ui.comments.CommentItem
import util.thread.dp

class ReviewStateCollector(
    scope: CoroutineScope,
    private val fragment: CommentsFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as ListEvent
                // Events that are neither toasts nor ignore events fall through both branches and
                // are dropped.
                when {
                    event is Toast -> fragment.showToast(event, 58f.dp)
                    // Relayed only while hosted in MainActivity. The whole event goes to the
                    // ignore-list key, and just the ignore value goes to that user's profile key.
                    event is IgnoreEvent && fragment.requireActivity() is MainActivity -> {
                        AppUtils.dispatchValueToFragments(fragment.requireActivity(), "ignore_list", event, -1)
                        AppUtils.dispatchValueToFragments(fragment.requireActivity(), "profile_${event.user.id}", event.ignore, -1)
                    }
                }
            }
            1 -> {
                // A null review is skipped, so the views keep their last bound content.
                val review = value as ExtendedReview?
                if (review != null) {
                    val binding = fragment.binding as ReviewItemBinding
                    val media = review.media
                    binding.mediaTitleText.text = media.name
                    val user = review.user
                    binding.usernameText.text = user.username
                    binding.dateText.text = review.timestamp.formatDate()
                    val category = review.category
                    // Category and platform are pairs. The second part is the label shown, and the
                    // platform's first part is the key that picks the icon and tint below.
                    binding.categoryText.text = category.second
                    val platform = review.platform
                    binding.platformText.text = platform.second
                    // False when no user is signed in, because the null-safe let yields null and
                    // null == true is false.
                    val isOwner = fragment.viewModel.userSession.currentUser?.let { user.id == it.id } == true
                    binding.ownerActions.visibility = if (isOwner) View.VISIBLE else View.GONE
                    binding.guestActions.visibility = if (isOwner) View.GONE else View.VISIBLE
                    fragment.updateVotes(review.votes)
                    binding.ratingText.text = review.rating.toString()
                    binding.likesText.text = review.likes.toString()

                    val currentPlatformKey = platform.first
                    // For example, the key positive gives a green thumb-up, negative a red
                    // thumb-down, and any other key a blue neutral thumb.
                    val iconRes = when (currentPlatformKey) {
                        "positive" -> R.drawable.ic_thumb_up
                        "negative" -> R.drawable.ic_thumb_down
                        else -> R.drawable.ic_thumb_neutral
                    }
                    val colorAttr = when (currentPlatformKey) {
                        "positive" -> R.attr.green
                        "negative" -> R.attr.red
                        else -> R.attr.blue
                    }

                    binding.platformIcon.setImageResource(iconRes)
                    binding.platformIcon.imageTintList = ColorStateList.valueOf(fragment.requireContext().resolveColorAttr(colorAttr))
                    // Uses the review's own cover when present, otherwise the media image.
                    binding.coverImage.loadImage(fragment, review.coverUrl ?: media.imageUrl, media.imageUrl, false)
                    // Listeners are recreated on every emission so their actions see the latest
                    // review, and codes 0 to 3 select the action.
                    binding.usernameText.setOnClickListener(ReviewActionListener(0, fragment, review))
                    binding.mediaTitleText.setOnClickListener(ReviewActionListener(1, fragment, review))
                    binding.upvoteButton.setOnClickListener(ReviewActionListener(2, fragment, review))
                    binding.downvoteButton.setOnClickListener(ReviewActionListener(3, fragment, review))
                }
            }
            else -> {
                (fragment.adapter as AsyncListDifferDelegationAdapter<Any>).items = value as List<CommentItem>
            }
        }
    }
}
