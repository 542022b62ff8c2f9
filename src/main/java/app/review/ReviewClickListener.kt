/*
 * Handles a click on the review screen in one of two ways chosen by kind. Kind 0 shows a hint
 * popup under the rating, and any other kind jumps the comment list to its first placeholder item.
 */
package app.review

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.binding.ReviewItemBinding
import app.ui.popup.showAtAnchor
import app.util7.AppUtils
import ru.zenvavo.R
import ui.comments.CommentPlaceholder
import util.thread.dp

class ReviewClickListener(
    private val fragment: CommentsFragment,
    private val binding: ReviewItemBinding,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val toast = AppUtils.buildAnimatedToast(fragment.requireContext(), fragment.getString(R.string.review_views_hint), 0, 0, fragment)
                // Anchored to the rating text with no horizontal shift and a 10 dp vertical
                // offset.
                toast.showAtAnchor(binding.ratingText, 0, 10.dp)
            }
            else -> {
                // Scroll to the first placeholder item, or -1 if there is none
                val placeholderIndex = (fragment.adapter as AsyncListDifferDelegationAdapter<Any>).items.indexOfFirst { it is CommentPlaceholder }
                // Collapses the app bar at once, without animation, before the list scrolls.
                binding.appBar.setExpanded(false, false)
                val recyclerView = binding.recyclerView
                recyclerView.scrollToPosition(placeholderIndex)
                // Posted so it runs after the current main-thread work, following the scroll
                // requested above.
                recyclerView.post(ScrollToItemRunnable(placeholderIndex, 0, binding))
            }
        }
    }
}
